/*
 * Gives the waterfall layout a column span and a height for each cell kind in CellType. Title and
 * date cells get heights worked out from the CellRenderer's text sizes and the screen density. All
 * other kinds are measured by the inherited measureItemHeight, using the layout delegate and this
 * instance's view cache.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.res.Resources;
import android.view.View;

import com.selneria.AppCore;
import com.selneria.yuikemall.control.ViewTracker;
import com.selneria.yuikemall.control.WaterfallDelegate;
import com.selneria.yuikemall.control.WaterfallItem;

import java.util.HashMap;

public class CellMeasurer extends ViewTracker {

	private final CellRenderer cellRenderer;
	private final WaterfallDelegate cellLayout;
	public CellMeasurer(CellRenderer renderer, WaterfallDelegate cellLayout) {
		super(renderer);
		this.cellRenderer = renderer;
		this.cellLayout = cellLayout;
	}
	
	/**
	 * Belongs to this measurer and is passed to measureItemHeight for every cell that method
	 * measures.
	 */
	private final HashMap<Integer, View> viewCache = new HashMap<Integer, View>();
	
	@Override
	public int getColumnWidth(int drawWidth, int cellType, WaterfallItem item) {
		CellType type = CellType.fromOrdinal(cellType);
		return type.spanSize;
	}

	private static int spacingBase = 0;
	
	// computed once and shared by all date cells
	private static int dateCellWidth = 0;
	
	@Override
	public int getItemHeight(Resources resources, int drawWidth, int cellType, WaterfallItem item) {
		
		if(cellType == CellType.CELL_PRODUCT.ordinal()) {
		}
		if(cellType == CellType.CELL_TITLE.ordinal()) {
			// Title height is four vertical margins plus the title text size.
			return this.verticalMargin * 4 + cellRenderer.titleTextSize;
		} else if(cellType == CellType.CELL_DATE.ordinal()) {
			// Zero means not yet computed. The sum is the date size plus the week size plus 15 dp,
			// kept in a static field so later instances reuse it.
			if(dateCellWidth <= 0) {
				dateCellWidth = cellRenderer.dateTextSize;
				dateCellWidth += cellRenderer.weekTextSize;
				dateCellWidth += Math.round(15 * AppCore.getDensity());
			}
			
			// Adds 3 dp. With sizes 30 and 20 at density 2.0, the result is 30+20+30+6 = 86.
			return dateCellWidth + Math.round(3 * AppCore.getDensity());
		} else {
			CellType type = CellType.fromOrdinal(cellType);
			// The type's fullWidth flag is passed as the canSelect argument.
			boolean canSelect = type.fullWidth;
			return super.measureItemHeight(canSelect, this.cellLayout, cellType, item, drawWidth, this.viewCache);
		}
	}
}
