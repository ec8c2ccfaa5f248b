/*
 * Builds coupon rows. obtainView inflates the coupon layout only when no recycled view is given,
 * binds its child views into a new holder and stores that holder as the view's tag. bindViews
 * descends from the root to the content layout and then to three sub-containers (badge, text and
 * info), looking each child up inside its own container.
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

public final class CouponItemHolder {
	public YkFrameLayout rootLayout;

	public YkLinearLayout contentLayout;
	public YkImageView thumbImage;
	public YkFrameLayout badgeLayout;
	public YkTextView badgeText;
	public YkLinearLayout textLayout;
	public YkTextView titleText;
	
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
	 * A non-null view passes through unchanged, so its tag must already be a CouponItemHolder for
	 * callers reading it back.
	 */
	public static final View obtainView(final LayoutInflater inflater, View view, ViewGroup root) {
		if (view == null) {
			view = inflater.inflate(R.layout.common_ml_coupon_item, root, false);
			final CouponItemHolder oh = new CouponItemHolder();

			oh.bindViews(view);

			// The tag is set after binding, so if bindViews throws, the view never carries a
			// half-filled holder.
			view.setTag(oh);
		}

		return view;
	}

	public void bindViews(final View viewGroup) {
		// Each cast throws ClassCastException if the id resolves to another view type. A missing
		// container makes the next lookup on it throw NullPointerException, so the order root,
		// content, container, child must be kept.
		rootLayout = (YkFrameLayout)viewGroup.findViewById(R.id.rootLayout);

		contentLayout = (YkLinearLayout)rootLayout.findViewById(R.id.contentLayout);
		thumbImage = (YkImageView)contentLayout.findViewById(R.id.leftImage);
		badgeLayout = (YkFrameLayout)contentLayout.findViewById(R.id.badgeLayout);
		badgeText = (YkTextView)badgeLayout.findViewById(R.id.titleText);
		textLayout = (YkLinearLayout)contentLayout.findViewById(R.id.textLayout);
		titleText = (YkTextView)textLayout.findViewById(R.id.subtitleText);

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
