/*
 * Inflates product_bar when needed and caches seven views on a tagged holder. These are the like,
 * share and action controls, and the coupon strip's layout, image, text and badge.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

/**
 * Like, share and buy bar of the product page, with the coupon strip.
 */
public final class ProductBarHolder {
	public YkImageView likeButton;
	public YkImageView shareButton;
	public YkTextView actionButton;
	public YkRelativeLayout couponLayout;
	public YkImageView couponImage;
	public YkTextView couponText;
	public YkImageView couponBadge;


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View from(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			// Inflated unattached: root gives layout params, and the caller adds the bar to its
			// list.
			v = inflater.inflate(R.layout.product_bar, root, false);
			ProductBarHolder holder = new ProductBarHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	public void bindViews(View v) {
		likeButton = (YkImageView)v.findViewById(R.id.like_button);

		shareButton = (YkImageView)v.findViewById(R.id.share_button);

		actionButton = (YkTextView)v.findViewById(R.id.action_button);

		couponLayout = (YkRelativeLayout)v.findViewById(R.id.coupon_layout);

		// Coupon image, text and badge are searched from the row root, not inside couponLayout, so
		// the first match anywhere in the bar is taken, even if it lies outside the strip.
		couponImage = (YkImageView)v.findViewById(R.id.coupon_image);

		couponText = (YkTextView)v.findViewById(R.id.coupon_text);

		couponBadge = (YkImageView)v.findViewById(R.id.coupon_badge);

	}
	
}
