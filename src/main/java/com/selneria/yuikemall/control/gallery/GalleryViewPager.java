/*
 * Decides, for every touch event, whether the pager or the current page's image gets it. Both
 * onInterceptTouchEvent and onTouchEvent first ask pageZoomed, which compares currentScale with
 * minScale on currentView; while that image is zoomed past its minimum, the pager neither
 * intercepts nor handles anything.
 */
package com.selneria.yuikemall.control.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.selneria.yuikemall.control.MyViewPager;

/**
 * Gallery pager that leaves the gesture to the current page while its image is zoomed in, so a
 * zoomed image pans instead of turning the page.
 */
public class GalleryViewPager extends MyViewPager {
	/** Image of the primary page, set by the adapter. */
	public TouchImageView currentView;

	public GalleryViewPager(Context context) {
		super(context);
	}

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean pageZoomed() {
		// A null currentView counts as not zoomed, so paging works before the adapter sets it.
		return currentView != null && currentView.currentScale > currentView.minScale;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (pageZoomed()) {
			return false;
		}
		try {
			return super.onInterceptTouchEvent(event);
		} catch (IllegalArgumentException e) {
			// A pinch that ends with the first pointer lifted leaves ViewPager with a stale
			// pointer id.
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (pageZoomed()) {
			return false;
		}
		return super.onTouchEvent(event);
	}
}
