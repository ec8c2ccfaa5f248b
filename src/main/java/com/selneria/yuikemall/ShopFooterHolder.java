/*
 * Inflates the shop footer row and caches its views in a holder set as the view's tag. bindViews
 * finds the body layout and its info block, and reads the icon, title, follow and price views
 * there. It then looks up the more text and the divider from the root.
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

public final class ShopFooterHolder {
	public YkRelativeLayout rootLayout;
	public YkLinearLayout contentLayout;
	public YkRelativeLayout infoLayout;
	
	public YkImageView iconImage;
	public YkTextView titleText;
	public YkTextView countText;
	public YkTextView priceText;
	
	public YkTextView moreText;
	public YkView dividerView;
	
	/**
	 * A recycled view is returned without rebinding.
	 */
	public static final View obtainView(final LayoutInflater inflater, View view, ViewGroup root) {
		if (view == null) {
			view = inflater.inflate(R.layout.common_ml_shopfooter_item, root, false);
			final ShopFooterHolder oh = new ShopFooterHolder();

			oh.bindViews(view);

			view.setTag(oh);
		}

		return view;
	}
	
	public void bindViews(final View viewGroup) {
		rootLayout = (YkRelativeLayout)viewGroup.findViewById(R.id.rootLayout);

		contentLayout = (YkLinearLayout)rootLayout.findViewById(R.id.bodyLayout);
		infoLayout = (YkRelativeLayout)contentLayout.findViewById(R.id.footerInfoLayout);
		iconImage = (YkImageView)infoLayout.findViewById(R.id.footerIconImage);
		titleText = (YkTextView)infoLayout.findViewById(R.id.shopTitleText);
		countText = (YkTextView)infoLayout.findViewById(R.id.followText);
		// priceText reads the view with id moreText, while moreText below reads footerMoreText.
		priceText = (YkTextView)infoLayout.findViewById(R.id.moreText);

		// These two are searched from the root rather than the body layout, so they are found
		// anywhere in the row.
		moreText = (YkTextView)rootLayout.findViewById(R.id.footerMoreText);
		dividerView = (YkView)rootLayout.findViewById(R.id.dividerView);
	}
}
