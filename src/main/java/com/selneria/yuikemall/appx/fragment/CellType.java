/*
 * Lists the cell kinds used by the waterfall layouts. Each constant records whether it is a
 * header, how many columns it spans and a full-width flag. Cells are stored and compared by
 * ordinal, so the order of declaration matters.
 */
package com.selneria.yuikemall.appx.fragment;

public enum CellType {
	CELL_PRODUCT(false, 2, true),
	
	CELL_DATE(true, 2, true),
	CELL_LINE(false, 4, true),
	CELL_TLINE(false, 4, true),
	CELL_TITLE(true, 4, true),
	CELL_BANNER(false, 4, true),
	CELL_SHORTCUT(false, 1, true),
	CELL_LMORE(false, 4, true),
	ITEM_VIEW_TYPE_DATE(false, 4, false),
	ITEM_VIEW_TYPE_ACTIVITY_banner(false, 4, false),
	ITEM_VIEW_TYPE_ACTIVITY_single(false, 4, false),
	ITEM_VIEW_TYPE_ACTIVITY_images(false, 4, false),
	TYPE_LAYOUT(false, 4, true),
	TYPE_DOLIKE(false, 4, true),
	TYPE_ACTION(false, 4, true),
	TYPE_PRODUCT(false, 4, true),
	
	CELL_MODEBOX0(false, 4, true),
	CELL_MODEBOX1(false, 4, true),
	CELL_MODEBOX2(false, 4, true),
	CELL_MODEBOX3(false, 4, true),
	CELL_XHEADER(false, 4, true),
	CELL_MODEBOX4(false, 2, true),
	CELL_MODEBOX4ONE(false, 4, true),
	CELL_CATE_GROUP(false, 4, true),
	CELL_BRAND_GROUP(false, 4, true),
	CELL_COUNT(false, 4, true),
	;
	
	/**
	 * The reverse of ordinal(). An index outside 0 to the constant count minus one throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final CellType fromOrdinal(int index) {
		CellType[] values = CellType.values();
		CellType type = values[index];
		return type;
	}
	
	public final boolean isHeader;
	public final int spanSize;
	/**
	 * CellMeasurer passes this as canSelect when it measures a cell.
	 */
	public final boolean fullWidth;
	CellType(boolean isHeader, int spanSize, boolean fullWidth) {
		this.isHeader = isHeader;
		this.spanSize = spanSize;
		this.fullWidth = fullWidth;
	}
}
