/*
 * Gives column widths by cycling through the configured sizes by column index and leaves item
 * heights to subclasses.
 */
package com.selneria.yuikemall.control;

public abstract class CyclicItemSizer extends ViewTracker {
	public CyclicItemSizer(WaterfallRenderer renderer) {
		super(renderer);
	}
	
	@Override
	public int getColumnWidth(int columnIndex, int columnCount, WaterfallItem item) {
		return sizes == null ? 1 : sizes[columnIndex % sizes.length];
	}
}
