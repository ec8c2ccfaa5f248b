/*
 * Holds typed references to the address list page's title bar and list, filled by bindViews from a
 * root view that has already been inflated elsewhere.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkPullToRefreshListView;
import com.selneria.yuikemall.control.YkTextView;

/**
 * Views of R.layout.addresslist_mainview: title bar with back and add buttons, and the
 * address list.
 */
public final class ContentViews {
	public YkImageView backButton;
	public YkTextView titleView;
	public YkImageView addButton;
	public YkPullToRefreshListView addressListView;

	/**
	 * Must run before any field is read, because all four fields are null until then. An id
	 * missing from v leaves its field null instead of failing.
	 */
	public void bindViews(View v) {
		backButton = (YkImageView)v.findViewById(R.id.back_button);

		titleView = (YkTextView)v.findViewById(R.id.title_view);

		addButton = (YkImageView)v.findViewById(R.id.add_button);

		addressListView = (YkPullToRefreshListView)v.findViewById(R.id.address_list_view);

	}
	
}
