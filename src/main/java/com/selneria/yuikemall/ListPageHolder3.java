/*
 * Binds the widgets of a list page: a body with a title, five images, two label frames and a
 * progress bar, then a pull-to-refresh list, then a footer with an icon, a tip title and three
 * labels. bindViews must run once on the inflated page before any field is read. It resolves each
 * container first and then that container's children within it.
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

public final class ListPageHolder3 {
	public YkRelativeLayout rootLayout;
	public YkRelativeLayout bodyLayout;

	public YkLinearLayout headerLayout;
	public YkTextView headerTitle;

	public YkImageView image1, image2, image3, image4, image5;
	public YkTextView label;

	public YkFrameLayout frameA;
	public YkTextView labelA1, labelA2;

	public YkFrameLayout frameB;
	public YkTextView labelB1, labelB2;

	public YkProgressBar progressBar;
	public YkView divider;

	public YkPullToRefreshListView listView;

	public YkFrameLayout footerFrame;
	public LinearLayout footerLayout;
	public YkImageView footerIcon;
	public YkTextView footerTitle;
	public YkTextView footerLabel1, footerLabel2, footerLabel3;

	/**
	 * If a container is missing from the layout, findViewById returns null and the next lookup
	 * scoped under it throws NullPointerException, so the container ids here must exist in the
	 * inflated layout.
	 */
	public void bindViews(View view) {
		rootLayout = (YkRelativeLayout) view.findViewById(R.id.rl_root);
		bodyLayout = (YkRelativeLayout) rootLayout.findViewById(R.id.rl_body);

		headerLayout = (YkLinearLayout) bodyLayout.findViewById(R.id.ll_header);
		headerTitle = (YkTextView) headerLayout.findViewById(R.id.tv_title);

		image1 = (YkImageView) bodyLayout.findViewById(R.id.iv_img1);
		image2 = (YkImageView) bodyLayout.findViewById(R.id.iv_img2);
		image3 = (YkImageView) bodyLayout.findViewById(R.id.iv_img3);
		image4 = (YkImageView) bodyLayout.findViewById(R.id.iv_img4);
		image5 = (YkImageView) bodyLayout.findViewById(R.id.iv_img5);
		label = (YkTextView) bodyLayout.findViewById(R.id.tv_label);

		frameA = (YkFrameLayout) bodyLayout.findViewById(R.id.fl_a);
		labelA1 = (YkTextView) frameA.findViewById(R.id.tv_a1);
		labelA2 = (YkTextView) frameA.findViewById(R.id.tv_a2);

		frameB = (YkFrameLayout) bodyLayout.findViewById(R.id.fl_b);
		labelB1 = (YkTextView) frameB.findViewById(R.id.tv_b1);
		labelB2 = (YkTextView) frameB.findViewById(R.id.tv_b2);

		progressBar = (YkProgressBar) bodyLayout.findViewById(R.id.pb);
		// divider, listView and footerFrame are searched from rootLayout rather than bodyLayout,
		// so they can lie outside the body section.
		divider = (YkView) rootLayout.findViewById(R.id.v_divider);

		listView = (YkPullToRefreshListView) rootLayout.findViewById(R.id.listview);

		footerFrame = (YkFrameLayout) rootLayout.findViewById(R.id.ll_footer);
		footerLayout = (LinearLayout) footerFrame.findViewById(R.id.ll_row);
		footerIcon = (YkImageView) footerLayout.findViewById(R.id.iv_tip);
		footerTitle = (YkTextView) footerLayout.findViewById(R.id.tv_tip);
		// The three footer labels are looked up from footerFrame, not footerLayout, so they may
		// sit outside the icon-and-tip row.
		footerLabel1 = (YkTextView) footerFrame.findViewById(R.id.tv_footer1);
		footerLabel2 = (YkTextView) footerFrame.findViewById(R.id.tv_footer2);
		footerLabel3 = (YkTextView) footerFrame.findViewById(R.id.tv_footer3);
	}
}
