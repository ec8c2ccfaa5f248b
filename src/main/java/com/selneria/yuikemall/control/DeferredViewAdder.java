/*
 * Holds one pending child insertion as a ViewTask so it can run later. When the target parent is
 * the Waterfallv2 itself, it inserts through addViewInLayout with the stored inLayout flag; any
 * other parent gets a plain addView.
 */
package com.selneria.yuikemall.control;

import android.view.View;
import android.view.ViewGroup;

class DeferredViewAdder implements ViewTask {
	private final boolean inLayout;
	private final ViewGroup parent;
	private final ViewGroup.LayoutParams layoutParams;
	private final int index;
	private final View view;
	final Waterfallv2 waterfall;
	
	DeferredViewAdder(Waterfallv2 p, ViewGroup parent, View view, int index, ViewGroup.LayoutParams lp, boolean inLayout) {
		this.waterfall = p;
		this.parent = parent;
		this.view = view;
		this.index = index;
		this.layoutParams = lp;
		this.inLayout = inLayout;
	}

	@Override
	public void run() {
		// This is an identity check, so only that exact Waterfallv2 instance takes the in-layout
		// path.
		if (this.parent == this.waterfall) {
			//simple add
			this.waterfall.addViewInLayout(view, index, layoutParams, inLayout);
			return;
		}

		this.parent.addView(view, index, layoutParams);
	}
}
