/*
 * Holds the header views and a list view, set by bindViews on the inflated page.
 */
package com.selneria.yuikemall;

import android.view.View;
import android.widget.ListView;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;

/**
 * Views of R.layout.activity_feedback_comment: header and the app list.
 */
public final class RecmdLayout {
	public YkImageView headerBack;
	public YkTextView headerTitle;
	public ListView listView;

	public void bindViews(View v) {
		headerBack = (YkImageView)v.findViewById(R.id.header_back);

		headerTitle = (YkTextView)v.findViewById(R.id.header_title);

		// The list is a plain ListView, not one of the Yk controls.
		listView = (ListView)v.findViewById(R.id.list_view);

	}
	
}
