/*
 * Base for waterfall sizers. Subclasses give column widths and item heights, while
 * measureItemHeight gets a cell view from the delegate and measures it at a fixed width. In
 * measure-only mode it caches the pixel height per index. Margins are copied from the renderer
 * once, at construction.
 */
package com.selneria.yuikemall.control;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import com.selneria.AppCore;

import java.util.HashMap;

public abstract class ViewTracker {
	public final static float density = AppCore.density();
	
	protected final int verticalMargin;
	protected final int horizontalMargin;
	
	public ViewTracker(WaterfallRenderer renderer) {
		verticalMargin = renderer.verticalMargin;
		horizontalMargin = renderer.horizontalMargin;
	}
	
	public abstract int getColumnWidth(int columnIndex, int columnCount, WaterfallItem item);
	
	public abstract int getItemHeight(Resources resources, int width, int heightOnPicture, WaterfallItem item);
	
	private int[] heightCache = null;
	
	protected final int measureItemHeight(boolean measureOnly, WaterfallDelegate drama, int index, WaterfallItem item, int width, HashMap<Integer, View> viewbag) {
		if (measureOnly) {
			
			// The cache is sized from the delegate's cell count at first use and filled with -1,
			// meaning not yet measured.
			if (heightCache == null) {
				int len = drama.getCellCount(null);
				heightCache = new int[len];
				for (int i = 0; i < len; i++) {
					heightCache[i] = -1;
				}
			}
			
			// Only positive heights count as cached, so a zero-height cell is measured again each
			// time.
			if (heightCache[index] > 0) {
				return heightCache[index];
			}
		}
		View view = drama.getCellView(index, item, viewbag.get(index), new FrameLayout(AppCore.context), null, true);
		// Stores the view in viewbag so the next call for this index passes it back for reuse.
		viewbag.put(index, view);
		if (view != null && view instanceof Refreshable) {
			((Refreshable)view).refresh();
		}
		onItemMeasured(index, view);
		
		// Width is forced exactly and height is left unspecified, so the result is the view's
		// natural height at that width.
		view.measure(
				View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		
		int pxHeight = view.getMeasuredHeight();
		if (measureOnly) {
			heightCache[index] = pxHeight;
		}
		
		return pxHeight;
	}
	public static void onItemMeasured(int index, View view) {
	}
	
	protected int[] sizes = {};
	public void setColumnSizes(int[] sizes) {
		this.sizes = sizes;
		if (sizes != null) {
			for (int cell : sizes) {
			}
		}
	}
}
