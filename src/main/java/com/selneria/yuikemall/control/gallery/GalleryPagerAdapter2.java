/*
 * Supplies a ViewPager with a page count taken from a list of string items, and tracks which page
 * is primary. When that page changes, it resets the pager's current view and notifies an optional
 * page listener. Destroyed pages are removed from the container. Building page views is left to
 * the base class or to subclasses, and no paging state is saved or restored.
 */
package com.selneria.yuikemall.control.gallery;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GalleryPagerAdapter2 extends PagerAdapter {
	
	/**
	 * Starts at -1 so the first setPrimaryItem call counts as a change for any position.
	 */
	protected int currentPosition = -1;
	protected GalleryPageListener pageListener;
	protected final List<String> items;
	protected final Context context;
	
	public GalleryPagerAdapter2(Context context, List<String> items) {
		this.items = items;
		this.context = context;
	}
	
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		
		// The pager may report the same primary position many times, so this guard makes the reset
		// and the callback run once per change.
		if (currentPosition != position) {
			// The container must be a GalleryViewPager or this cast throws; the old page's view is
			// reset before the index moves on.
			GalleryViewPager viewPager = (GalleryViewPager)container;
			if (viewPager.currentView != null) {
				viewPager.currentView.reset();
			}
			
			currentPosition = position;
			
			if (pageListener != null) {
				pageListener.onItemChange(currentPosition);
			}
		}
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The base PagerAdapter implementation throws UnsupportedOperationException, so it is
		// swallowed to let the view removal below still run.
		try {
			super.destroyItem(container, position, object);
		} catch (UnsupportedOperationException e) { }
		
		try {
			container.removeView((View) object);
		} catch (Exception e) {
		}
	}
	

	@Override
	public int getCount() {
		return items.size();
	}


	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are keyed by their view itself, so instantiateItem must return the page view as
		// its object.
		return view.equals(object);
	}
	
	
	@Override
	public void startUpdate(ViewGroup container) {}

	@Override
	public void finishUpdate(ViewGroup container) {}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {}

	@Override
	public Parcelable saveState() {
		return null;
	}
}
