/*
 * Binds a waterfall item into its cell frame: the frame's current child is detached, passed to the
 * owner's adapter for reuse, and the returned view is refreshed, reported to ViewTracker and added
 * back to fill the frame.
 */
package com.selneria.yuikemall.control;

import android.view.View;
import android.widget.FrameLayout;

class WaterfallAttachTask implements ViewTask {
	final Waterfallv2 owner;
	private final Waterfallv2.WtfFrameLayout frameLayout;
	private final WaterfallItem item;
	
	public WaterfallAttachTask(Waterfallv2 owner, Waterfallv2.WtfFrameLayout frameLayout, WaterfallItem item){
		this.owner = owner;
		this.frameLayout = frameLayout;
		this.item = item;
	}
	
	@Override
	public void run(){
		View oldView;
		// Only the first child counts as the cell's current view.
		if(frameLayout.getChildCount()>=1){
			oldView = frameLayout.getChildAt(0);
		}else{
			oldView = null;
		}
		if(oldView != null){
			// Detached before the adapter call so the adapter can return the same view and it can
			// be re-added without already having a parent.
			frameLayout.removeViewInLayout(oldView);
		}
		
		View newView =  owner.adapter.getCellView(item.column, item, oldView, frameLayout, owner, false);
		
		if(newView!=null && newView instanceof Refreshable){
			Refreshable r = (Refreshable)newView;
			r.refresh();
		}
		
		reportView(item.column, newView);
		
		// If the adapter returns null, the old view is put back, so the frame keeps its content.
		View newTopView = newView!=null ? newView : oldView;
		if(newTopView != null){
			final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			frameLayout.addView(newTopView, lp);
		}
	}

	/**
	 * Called with item.column as the position.
	 */
	private void reportView(int position, View v){
		ViewTracker.onItemMeasured(position, v);
	}


}
