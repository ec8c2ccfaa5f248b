/*
 * Waterfallv2 passes an item's column as the cell type and pools its frames per type, so a convert
 * view handed to getCellView comes from a cell of the same type.
 */
package com.selneria.yuikemall.control;

import android.view.View;
import android.view.ViewGroup;

/**
 * Builds the cell views of a Waterfallv2. Cell types run from 0 to getCellCount()-1; a selectable
 * cell has no view of its own: the wall's renderer draws it and the wall reports its taps.
 */
public interface WaterfallDelegate {
	public int getCellCount(Waterfallv2 waterfall);
	public View getCellView(int cellType, WaterfallItem item, View convertView, ViewGroup parent, Waterfallv2 waterfall, boolean justMeasure);
	public boolean isCellSelectable(int cellType, WaterfallItem item, Waterfallv2 waterfall);
}
