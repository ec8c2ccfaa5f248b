/*
 * Inflates the featured row layout on demand and caches three images, two texts and an eight-child
 * info block in a holder set as the view's tag. obtainView calls bindViews only for new views.
 * bindViews walks the root, the content layout and then the info layout, with each search scoped
 * to the container found just before it.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class FeaturedItemHolder {
	public YkFrameLayout rootLayout;

	public YkLinearLayout contentLayout;
	public YkImageView leftImage;
	public YkImageView middleImage;
	public YkImageView rightImage;
	public YkTextView titleText;
	public YkTextView subtitleText;
	
	public YkRelativeLayout infoLayout;
	public YkTextView infoTitle;
	public YkTextView infoSubtitle;
	public YkTextView infoPrice;
	public YkImageView infoIcon;
	public YkTextView infoLabel;
	public YkTextView infoExtra;
	public YkImageView infoBadge;
	public YkTextView infoNote;
	
	/**
	 * Recycled views are returned with their existing tag, so reuse costs no findViewById calls.
	 */
	public static final View obtainView(final LayoutInflater inflater, View view, ViewGroup root) {
		if (view == null) {
			view = inflater.inflate(R.layout.common_ml_feature_item, root, false);
			final FeaturedItemHolder oh = new FeaturedItemHolder();

			oh.bindViews(view);

			view.setTag(oh);
		}

		return view;
	}

	public void bindViews(final View viewGroup) {
		// The root is cast to a Yk frame layout, and the cast throws ClassCastException if the
		// rootLayout id names another view type.
		rootLayout = (YkFrameLayout)viewGroup.findViewById(R.id.rootLayout);

		contentLayout = (YkLinearLayout)rootLayout.findViewById(R.id.contentLayout);
		leftImage = (YkImageView)contentLayout.findViewById(R.id.leftImage);
		middleImage = (YkImageView)contentLayout.findViewById(R.id.middleImage);
		rightImage = (YkImageView)contentLayout.findViewById(R.id.rightImage);
		titleText = (YkTextView)contentLayout.findViewById(R.id.titleText);
		subtitleText = (YkTextView)contentLayout.findViewById(R.id.subtitleText);

		// infoLayout is found inside contentLayout, so its eight children below are resolved only
		// in that block. If infoLayout is absent, the first lookup on it throws
		// NullPointerException.
		infoLayout = (YkRelativeLayout)contentLayout.findViewById(R.id.infoLayout);
		infoTitle = (YkTextView)infoLayout.findViewById(R.id.infoTitle);
		infoSubtitle = (YkTextView)infoLayout.findViewById(R.id.infoSubtitle);
		infoPrice = (YkTextView)infoLayout.findViewById(R.id.infoPrice);
		infoIcon = (YkImageView)infoLayout.findViewById(R.id.infoIcon);
		infoLabel = (YkTextView)infoLayout.findViewById(R.id.infoLabel);
		infoExtra = (YkTextView)infoLayout.findViewById(R.id.infoExtra);
		infoBadge = (YkImageView)infoLayout.findViewById(R.id.infoBadge);
		infoNote = (YkTextView)infoLayout.findViewById(R.id.infoNote);
	}
}
