/*
 * Inflates a banner row layout once and caches its child views in a holder attached to the row as
 * its tag, so a recycled row skips the lookups. obtainView runs bindViews only on a fresh
 * inflation. bindViews walks down from the root layout, and each lookup searches inside the
 * container found just before it.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.YkView;

public final class BannerItemHolder {

	public YkRelativeLayout rootLayout;
	
	public YkLinearLayout contentLayout;
	public YkRelativeLayout infoLayout;
	
	public YkImageView leftImage;
	public YkImageView rightImage;
	public YkTextView titleText;
	public YkTextView priceText;
	
	public YkTextView moreText;
	public YkView dividerView;

	/**
	 * When view is non-null it is returned as is, with no tag check, so it must be a row this
	 * method inflated earlier.
	 */
	public static final View obtainView(final LayoutInflater inflater, View view, ViewGroup root) {
		if (view == null) {
			// With attachToRoot false, root only supplies layout parameters and the row is not
			// added to it.
			view = inflater.inflate(R.layout.common_ml_boardbanner_item, root, false);
			final BannerItemHolder oh = new BannerItemHolder();

			oh.bindViews(view);

			view.setTag(oh);
		}

		return view;
	}

	public void bindViews(final View viewGroup) {
		rootLayout = (YkRelativeLayout)viewGroup.findViewById(R.id.rootLayout);

		contentLayout = (YkLinearLayout)rootLayout.findViewById(R.id.bodyLayout);
		infoLayout = (YkRelativeLayout)contentLayout.findViewById(R.id.bannerLayout);
		leftImage = (YkImageView)infoLayout.findViewById(R.id.bannerLeftImage);
		rightImage = (YkImageView)infoLayout.findViewById(R.id.bannerRightImage);
		titleText = (YkTextView)infoLayout.findViewById(R.id.bannerTitleText);
		priceText = (YkTextView)contentLayout.findViewById(R.id.moreText);

		moreText = (YkTextView)contentLayout.findViewById(R.id.actionText);
		dividerView = (YkView)rootLayout.findViewById(R.id.dividerView);
	}
}
