/*
 * Holds typed references to a screen's header bar (title, back button, four icons, action text,
 * two labelled frames, progress bar) and to a pull-to-refresh list below it. bindViews fills every
 * field from the inflated layout, and the fields stay null until then. The header ids match those
 * bound by AddressCreateViews, so both screens share the same header structure.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkProgressBar;
import com.selneria.yuikemall.control.YkPullToRefreshListView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class GuidePagerAdapter {
	/**
	 * Lookups must run in this order, because each one dereferences the container assigned just
	 * before it. If R.id.root is missing from the view, root is null and the next line throws.
	 */
	public void bindViews(View view) {
		
		root = (YkLinearLayout) view.findViewById(R.id.root);
		content = (YkRelativeLayout) root.findViewById(R.id.content);
		headerRow = (YkLinearLayout) content.findViewById(R.id.header_row);
		headerTitle = (YkTextView) headerRow.findViewById(R.id.header_title);
		headerBack = (YkImageView) content.findViewById(R.id.header_back);
		headerIcon1 = (YkImageView) content.findViewById(R.id.header_icon1);
		headerIcon2 = (YkImageView) content.findViewById(R.id.header_icon2);
		headerIcon3 = (YkImageView) content.findViewById(R.id.header_icon3);
		headerIcon4 = (YkImageView) content.findViewById(R.id.header_icon4);
		headerAction = (YkTextView) content.findViewById(R.id.header_action);
		frame1 = (YkFrameLayout) content.findViewById(R.id.frame1);
		// Frame labels are searched within their own frame, so frame1 and frame2 can each hold a
		// label1 and label2.
		frame1Label1 = (YkTextView) frame1.findViewById(R.id.frame1_label1);
		frame1Label2 = (YkTextView) frame1.findViewById(R.id.frame1_label2);
		frame2 = (YkFrameLayout) content.findViewById(R.id.frame2);
		frame2Label1 = (YkTextView) frame2.findViewById(R.id.frame2_label1);
		frame2Label2 = (YkTextView) frame2.findViewById(R.id.frame2_label2);
		progress = (YkProgressBar) content.findViewById(R.id.progress);
		// The list is found from root, as a sibling of the header content rather than a child of
		// it.
		list = (YkPullToRefreshListView) root.findViewById(R.id.list);
	}

	public YkLinearLayout root;
	public YkRelativeLayout content;
	public YkLinearLayout headerRow;
	public YkTextView headerTitle;
	public YkImageView headerBack;
	public YkImageView headerIcon1;
	public YkImageView headerIcon2;
	public YkImageView headerIcon3;
	public YkImageView headerIcon4;
	public YkTextView headerAction;
	public YkFrameLayout frame1;
	public YkTextView frame1Label1;
	public YkTextView frame1Label2;
	public YkFrameLayout frame2;
	public YkTextView frame2Label1;
	public YkTextView frame2Label2;
	public YkProgressBar progress;
	public YkPullToRefreshListView list;

}
