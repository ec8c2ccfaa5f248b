/*
 * Keeps references to the list, the go-top button and the root layout of a page, set by a single
 * bind call on the inflated page.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkPullToRefreshListView;
import com.selneria.yuikemall.control.YkRelativeLayout;

/**
 * Views of R.layout.product_detail_layout: the pull-to-refresh list, its go-top button
 * and the root the page adds its overlays to.
 */
public final class PullListViewHolder {
	public YkRelativeLayout rootLayout;
	public YkPullToRefreshListView pullListView;
	public YkImageView gotopView;

	/**
	 * The name is bind, not bindViews as in the other holders; fields stay null until it is
	 * called.
	 */
	public void bind(View v) {
		rootLayout = (YkRelativeLayout)v.findViewById(R.id.root_layout);

		pullListView = (YkPullToRefreshListView)v.findViewById(R.id.listview);

		gotopView = (YkImageView)v.findViewById(R.id.gotop_view);

	}
	
}
