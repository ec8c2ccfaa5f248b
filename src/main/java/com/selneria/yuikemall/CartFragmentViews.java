/*
 * Caches the cart screen's views from a layout that is already inflated: there is no inflate
 * method, so the caller inflates the layout and then calls bindViews with its root view. Lookups
 * go from root into the content frame, whose header layout and badge frame hold the title and
 * badge texts, then to the divider, the pull-to-refresh list and the empty-state frame. Each
 * nested lookup uses the container found just before it, so these steps must keep their order.
 */
package com.selneria.yuikemall;

import android.view.View;
import android.widget.LinearLayout;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkProgressBar;
import com.selneria.yuikemall.control.YkPullToRefreshListView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.YkView;

public final class CartFragmentViews {
	public YkRelativeLayout root;
	public YkFrameLayout contentFrame;
	public YkLinearLayout headerLayout;
	public YkTextView headerTitle;
	public YkImageView headerIconLeft;
	public YkImageView headerIconRight;
	public YkImageView headerIconMid;
	public YkTextView headerLabel;
	public YkFrameLayout badgeFrame;
	public YkTextView badgeText;
	public YkTextView badgeCount;
	public YkProgressBar progress;
	public YkView divider;
	public YkPullToRefreshListView listView;
	public YkFrameLayout emptyFrame;
	/**
	 * emptyLayout is a plain LinearLayout rather than a Yk container, so the layout element must
	 * be that class or a subclass for the cast to pass.
	 */
	public LinearLayout emptyLayout;
	public YkImageView emptyIcon;
	public YkTextView emptyTitle;
	public YkTextView checkoutButton;
	public YkTextView emptyLine2;
	public YkTextView emptyLine3;


	public void bindViews(View v) {
		root = (YkRelativeLayout)v.findViewById(R.id.root);

		contentFrame = (YkFrameLayout)root.findViewById(R.id.content_frame);

		headerLayout = (YkLinearLayout)contentFrame.findViewById(R.id.header_layout);

		headerTitle = (YkTextView)headerLayout.findViewById(R.id.header_title);

		// The three header icons, the label, the badge frame and the progress bar are searched in
		// contentFrame rather than headerLayout, so they are found whether or not they sit inside
		// the header.
		headerIconLeft = (YkImageView)contentFrame.findViewById(R.id.header_icon_left);

		headerIconRight = (YkImageView)contentFrame.findViewById(R.id.header_icon_right);

		headerIconMid = (YkImageView)contentFrame.findViewById(R.id.header_icon_mid);

		headerLabel = (YkTextView)contentFrame.findViewById(R.id.header_label);

		badgeFrame = (YkFrameLayout)contentFrame.findViewById(R.id.badge_frame);

		badgeText = (YkTextView)badgeFrame.findViewById(R.id.badge_text);

		badgeCount = (YkTextView)badgeFrame.findViewById(R.id.badge_count);

		progress = (YkProgressBar)contentFrame.findViewById(R.id.progress);

		divider = (YkView)root.findViewById(R.id.divider);

		listView = (YkPullToRefreshListView)root.findViewById(R.id.listView);

		emptyFrame = (YkFrameLayout)root.findViewById(R.id.empty_frame);

		emptyLayout = (LinearLayout)emptyFrame.findViewById(R.id.empty_layout);

		emptyIcon = (YkImageView)emptyLayout.findViewById(R.id.empty_icon);

		emptyTitle = (YkTextView)emptyLayout.findViewById(R.id.empty_title);

		// The checkout button and the two empty lines are searched in emptyFrame, not emptyLayout,
		// unlike the icon and title above.
		checkoutButton = (YkTextView)emptyFrame.findViewById(R.id.empty_line_1);

		emptyLine2 = (YkTextView)emptyFrame.findViewById(R.id.empty_line_2);

		emptyLine3 = (YkTextView)emptyFrame.findViewById(R.id.empty_line_3);

	}
	
}
