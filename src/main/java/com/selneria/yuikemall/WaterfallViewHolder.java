/*
 * Caches the widgets of a page with a top content area, a bottom bar, and a scrolling waterfall
 * that carries a header and a footer. findViews must run once on the inflated page before fields
 * are read. Lookups follow the tree. contentLayout, bottomLayout and waterfallScroll sit under the
 * root. The icon, titles, infoLayout and action views sit under contentLayout. Two info icons and
 * the info text sit under infoLayout. headerView, waterfallView and footerView sit under
 * waterfallScroll.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.WaterfallScrollView;
import com.selneria.yuikemall.control.Waterfallv2;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkListViewFooter;
import com.selneria.yuikemall.control.YkListViewHeader;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class WaterfallViewHolder {
	public void findViews(View view)
	{
		// Only rootLayout is searched from the passed view; if the root id is missing, the
		// following lookups throw NullPointerException.
		rootLayout = (YkRelativeLayout)view.findViewById(R.id.root);

		contentLayout = (YkRelativeLayout)rootLayout.findViewById(R.id.topContentLayout);
		iconImage = (YkImageView)contentLayout.findViewById(R.id.topIconImage);
		titleText = (YkTextView)contentLayout.findViewById(R.id.topTitleText);
		subtitleText = (YkTextView)contentLayout.findViewById(R.id.topSubtitleText);
		// infoIcon1, infoText and infoIcon2 are searched only inside infoLayout, so the layout
		// must keep them nested there.
		infoLayout = (YkLinearLayout)contentLayout.findViewById(R.id.infoLayout);
		infoIcon1 = (YkImageView)infoLayout.findViewById(R.id.infoIcon1);
		infoText = (YkTextView)infoLayout.findViewById(R.id.infoText);
		infoIcon2 = (YkImageView)infoLayout.findViewById(R.id.infoIcon2);
		actionIcon1 = (YkImageView)contentLayout.findViewById(R.id.actionIcon1);
		actionText = (YkTextView)contentLayout.findViewById(R.id.actionText);
		// bottomLayout is searched from the root, not from contentLayout, so it is a sibling of
		// the top content area.
		bottomLayout = (YkRelativeLayout)rootLayout.findViewById(R.id.bottomLayout);
		bottomText = (YkTextView)bottomLayout.findViewById(R.id.bottomText);
		// The header and footer are searched inside waterfallScroll, so they must be descendants
		// of the scroll view rather than direct children of the root.
		waterfallScroll = (WaterfallScrollView)rootLayout.findViewById(R.id.waterfallScroll);
		headerView = (YkListViewHeader)waterfallScroll.findViewById(R.id.headerView);
		waterfallView = (Waterfallv2)waterfallScroll.findViewById(R.id.waterfallView);
		footerView = (YkListViewFooter)waterfallScroll.findViewById(R.id.footerView);

	}

	public YkRelativeLayout rootLayout;
	public YkRelativeLayout contentLayout;
	public YkImageView iconImage;
	public YkTextView titleText;
	public YkTextView subtitleText;
	public YkLinearLayout infoLayout;
	public YkImageView infoIcon1;
	public YkTextView infoText;
	public YkImageView infoIcon2;
	public YkImageView actionIcon1;
	public YkTextView actionText;
	public YkRelativeLayout bottomLayout;
	public YkTextView bottomText;
	public WaterfallScrollView waterfallScroll;
	public YkListViewHeader headerView;
	public Waterfallv2 waterfallView;
	public YkListViewFooter footerView;

}
