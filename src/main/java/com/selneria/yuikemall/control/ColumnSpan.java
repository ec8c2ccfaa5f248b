/*
 * Immutable record of one column run found by the column search.
 */
package com.selneria.yuikemall.control;

/**
 * A free run of columns found by ColumnHeights: its position, width and the columns it covers.
 * top is the height the columns are filled to, where the cell starts.
 */
public class ColumnSpan {
	public final int x;
	public final int y;
	public final int top;
	public final int width;
	public final int columnIndex;
	public final int columnCount;

	public ColumnSpan(int x, int y, int width, int columnIndex, int columnCount) {
		this.x = x;
		this.y = y;
		// top always equals y.
		this.top = y;
		this.width = width;
		this.columnIndex = columnIndex;
		this.columnCount = columnCount;
	}
}
