/*
 * Inflates the wide featured row and caches its views in a holder stored as the view's tag, so
 * later calls with the same row reuse the bindings. bindViews resolves the root, then the content
 * layout with three images, title, subtitle and tag text, then the info layout and its eight
 * children. Each level is searched from the one above.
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

public final class FeaturedWideItemHolder {
	public YkFrameLayout rootLayout;

	public YkLinearLayout contentLayout;
	public YkImageView leftImage;
	public YkImageView rightImage;
	public YkImageView centerImage;
	public YkTextView titleText;
	public YkTextView subtitleText;
	public YkTextView tagText;
	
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
	 * Only a null view triggers inflation; a non-null one is returned as given, with its tag
	 * untouched.
	 */
	public static final View obtainView(final LayoutInflater inflater, View view, ViewGroup root) {
		if (view == null) {
			// Passing root with attachToRoot false gives the row the parent's layout parameters
			// without adding it to the parent.
			view = inflater.inflate(R.layout.common_ml_feature_wide_item, root, false);
			final FeaturedWideItemHolder oh = new FeaturedWideItemHolder();

			oh.bindViews(view);

			view.setTag(oh);
		}

		return view;
	}

	public void bindViews(final View viewGroup) {
		rootLayout = (YkFrameLayout)viewGroup.findViewById(R.id.rootLayout);

		contentLayout = (YkLinearLayout)rootLayout.findViewById(R.id.contentLayout);
		// Field names and ids differ here: leftImage and rightImage read wideLeftImage and
		// wideRightImage, while the other content lookups use ids matching their fields.
		leftImage = (YkImageView)contentLayout.findViewById(R.id.wideLeftImage);
		rightImage = (YkImageView)contentLayout.findViewById(R.id.wideRightImage);
		centerImage = (YkImageView)contentLayout.findViewById(R.id.centerImage);
		titleText = (YkTextView)contentLayout.findViewById(R.id.titleText);
		subtitleText = (YkTextView)contentLayout.findViewById(R.id.subtitleText);
		tagText = (YkTextView)contentLayout.findViewById(R.id.tagText);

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
