/*
 * Inflates the shop header row once per new view and caches its views in a holder stored as the
 * view's tag. bindViews goes from the root to the body layout. The avatar and logo frames are each
 * searched for their own child, while the cover, title, arrow, count and icon views and the four
 * remaining texts are searched across the whole body layout. The divider is found from the root.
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
import com.selneria.yuikemall.control.YkView;

public final class ShopHeaderHolder {
	public YkRelativeLayout rootLayout;

	public YkLinearLayout contentLayout;
	public YkFrameLayout avatarLayout;
	public YkTextView nameText;
	public YkTextView descText;
	public YkFrameLayout logoLayout;
	public YkImageView logoImage;
	
	public YkImageView coverImage;
	public YkTextView titleText;
	public YkImageView arrowImage;
	public YkTextView countText;
	public YkImageView iconImage;
	public YkTextView followText;
	public YkTextView statText;
	public YkTextView moreText;
	public YkTextView actionText;
	
	public YkView dividerView;
	
	/**
	 * A non-null view is returned as passed, and its tag is assumed to already hold this holder.
	 */
	public static final View obtainView(final LayoutInflater inflater, View view, ViewGroup root) {
		if (view == null) {
			view = inflater.inflate(R.layout.common_ml_shopheader_item, root, false);
			final ShopHeaderHolder oh = new ShopHeaderHolder();

			oh.bindViews(view);

			view.setTag(oh);
		}

		return view;
	}

	public void bindViews(final View viewGroup) {
		rootLayout = (YkRelativeLayout)viewGroup.findViewById(R.id.rootLayout);

		contentLayout = (YkLinearLayout)rootLayout.findViewById(R.id.bodyLayout);
		avatarLayout = (YkFrameLayout)contentLayout.findViewById(R.id.avatarLayout);
		// nameText is scoped to avatarLayout, so a nameText id elsewhere in the body is not picked
		// up.
		nameText = (YkTextView)avatarLayout.findViewById(R.id.nameText);
		descText = (YkTextView)contentLayout.findViewById(R.id.descText);
		logoLayout = (YkFrameLayout)contentLayout.findViewById(R.id.logoLayout);
		logoImage = (YkImageView)logoLayout.findViewById(R.id.logoImage);

		// These lookups search the full body layout and return the first view with each id in its
		// subtree.
		coverImage = (YkImageView)contentLayout.findViewById(R.id.coverImage);
		titleText = (YkTextView)contentLayout.findViewById(R.id.shopTitleText);
		arrowImage = (YkImageView)contentLayout.findViewById(R.id.arrowImage);
		countText = (YkTextView)contentLayout.findViewById(R.id.countText);
		iconImage = (YkImageView)contentLayout.findViewById(R.id.iconImage);
		followText = (YkTextView)contentLayout.findViewById(R.id.followText);
		statText = (YkTextView)contentLayout.findViewById(R.id.statText);
		moreText = (YkTextView)contentLayout.findViewById(R.id.moreText);
		actionText = (YkTextView)contentLayout.findViewById(R.id.actionText);

		// The divider is searched from the root, so it may sit outside the body layout.
		dividerView = (YkView)rootLayout.findViewById(R.id.dividerView);
	}
}
