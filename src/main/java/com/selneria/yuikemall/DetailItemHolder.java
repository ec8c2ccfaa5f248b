/*
 * Inflates the detail row layout when no recycled view is supplied and caches its views in a
 * holder set as the row's tag. bindViews finds the root and then the content layout. From the
 * content layout it reads the thumbnail, title, summary, two images, the price pair and the info
 * block, whose eight children are searched only inside infoLayout.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class DetailItemHolder {
	public LinearLayout rootLayout;

	public YkLinearLayout contentLayout;
	public YkImageView thumbImage;
	public YkTextView titleText;
	public YkTextView subtitleText;
	public YkImageView image1;
	public YkImageView image2;
	public YkTextView priceText;
	public YkTextView oldPriceText;
	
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
	 * Returns a supplied view untouched without re-binding, so a recycled row keeps the holder
	 * made when it was first inflated.
	 */
	public static final View obtainView(final LayoutInflater inflater, View view, ViewGroup root) {
		if (view == null) {
			view = inflater.inflate(R.layout.common_ml_detail_item, root, false);
			final DetailItemHolder oh = new DetailItemHolder();

			oh.bindViews(view);

			view.setTag(oh);
		}

		return view;
	}

	public void bindViews(final View viewGroup) {
		// The root is cast to the platform LinearLayout rather than a Yk type, and every later
		// lookup starts from it.
		rootLayout = (LinearLayout)viewGroup.findViewById(R.id.rootLayout);

		contentLayout = (YkLinearLayout)rootLayout.findViewById(R.id.contentLayout);
		thumbImage = (YkImageView)contentLayout.findViewById(R.id.thumbImage);
		titleText = (YkTextView)contentLayout.findViewById(R.id.detailTitleText);
		subtitleText = (YkTextView)contentLayout.findViewById(R.id.summaryText);

		image1 = (YkImageView)contentLayout.findViewById(R.id.detailImage1);
		image2 = (YkImageView)contentLayout.findViewById(R.id.detailImage2);

		priceText = (YkTextView)contentLayout.findViewById(R.id.priceText);
		oldPriceText = (YkTextView)contentLayout.findViewById(R.id.oldPriceText);

		// Searching infoLayout rather than the whole row limits matches for the info ids to that
		// block, because findViewById returns the first match in the subtree it is called on.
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
