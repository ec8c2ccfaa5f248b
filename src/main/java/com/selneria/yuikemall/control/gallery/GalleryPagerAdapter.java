/*
 * Builds each gallery page as a full-size UrlTouchImageView, hands its image view, position and
 * url to the action listener when the page is created, and records the primary page's image view
 * on the GalleryViewPager container.
 */
package com.selneria.yuikemall.control.gallery;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

/**
 * Gallery adapter whose pages are UrlTouchImageViews; the action listener loads each url into its
 * page's image view.
 */
public class GalleryPagerAdapter extends GalleryPagerAdapter2 {
	protected final GalleryActionListener actionListener;

	public GalleryPagerAdapter(Context context, List<String> items, GalleryActionListener actionListener) {
		super(context, items);
		this.actionListener = actionListener;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		((GalleryViewPager) container).currentView = ((UrlTouchImageView) object).getImageView();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		UrlTouchImageView page = new UrlTouchImageView(context);
		page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		if (actionListener != null) {
			// The listener runs once per created page, before the page is added to the container.
			actionListener.onImageClicked(page.getImageView(), position, items.get(position));
		}
		// Index 0 puts the new page first among the container's children; the returned page is the
		// object later passed back to setPrimaryItem.
		container.addView(page, 0);
		return page;
	}
}
