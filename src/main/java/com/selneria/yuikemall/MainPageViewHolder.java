/*
 * Caches references to the widgets of the main page layout so they can be reached without repeated
 * lookups. findViews must run once on the inflated page before fields are read. The tree is walked
 * top-down. contentLayout, tabLayout, overlayFrame, searchLayout and closeIcon hang off the root.
 * The header, five icons, name text, two frames and progress bar hang off contentLayout. The tab
 * items and two inner tab layouts hang off tabLayout. Each parent lookup has to succeed before its
 * children are searched.
 */
package com.selneria.yuikemall;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selneria.yuikemall.control.YkEditText;
import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkProgressBar;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class MainPageViewHolder {
	public void findViews(View view)
	{
		// Only rootLayout is searched from the passed view. If the root id is missing, every later
		// lookup throws NullPointerException.
		rootLayout = (RelativeLayout)view.findViewById(R.id.root);

		contentLayout = (YkRelativeLayout)rootLayout.findViewById(R.id.mainContentLayout);
		headerLayout = (YkLinearLayout)contentLayout.findViewById(R.id.headerLayout);
		headerTitle = (YkTextView)headerLayout.findViewById(R.id.headerTitle);
		iconImage1 = (YkImageView)contentLayout.findViewById(R.id.iconImage1);
		iconImage2 = (YkImageView)contentLayout.findViewById(R.id.iconImage2);
		iconImage3 = (YkImageView)contentLayout.findViewById(R.id.iconImage3);
		iconImage4 = (YkImageView)contentLayout.findViewById(R.id.iconImage4);
		iconImage5 = (YkImageView)contentLayout.findViewById(R.id.iconImage5);
		nameText = (YkTextView)contentLayout.findViewById(R.id.nameText);
		frameLayout1 = (YkFrameLayout)contentLayout.findViewById(R.id.frameLayout1);
		// frameText1 and frameText2 are searched only inside frameLayout1, and frameText3 and
		// frameText4 only inside frameLayout2. Moving one of them to the other frame leaves its
		// field null.
		frameText1 = (YkTextView)frameLayout1.findViewById(R.id.frameText1);
		frameText2 = (YkTextView)frameLayout1.findViewById(R.id.frameText2);
		frameLayout2 = (YkFrameLayout)contentLayout.findViewById(R.id.frameLayout2);
		frameText3 = (YkTextView)frameLayout2.findViewById(R.id.frameText3);
		frameText4 = (YkTextView)frameLayout2.findViewById(R.id.frameText4);
		progressBar = (YkProgressBar)contentLayout.findViewById(R.id.progressBar);
		tabLayout = (YkLinearLayout)rootLayout.findViewById(R.id.tabLayout);
		tabItem1 = (LinearLayout)tabLayout.findViewById(R.id.tabItem1);
		tabItem2 = (LinearLayout)tabLayout.findViewById(R.id.tabItem2);
		tabItem3 = (LinearLayout)tabLayout.findViewById(R.id.tabItem3);
		// tabLayout2 and tabLayout3 are nested under tabLayout, and each holds one tab text.
		// tabText1 is searched in tabLayout2 and tabText2 in tabLayout3.
		tabLayout2 = (YkLinearLayout)tabLayout.findViewById(R.id.tabLayout2);
		tabText1 = (YkTextView)tabLayout2.findViewById(R.id.tabText1);
		tabLayout3 = (YkLinearLayout)tabLayout.findViewById(R.id.tabLayout3);
		tabText2 = (YkTextView)tabLayout3.findViewById(R.id.tabText2);
		overlayFrame = (FrameLayout)rootLayout.findViewById(R.id.overlayFrame);
		searchLayout = (YkRelativeLayout)rootLayout.findViewById(R.id.searchLayout);
		searchIcon = (YkImageView)searchLayout.findViewById(R.id.searchIcon);
		searchEdit = (YkEditText)searchLayout.findViewById(R.id.searchEdit);
		// closeIcon is searched from the root, not from searchLayout, so it can sit outside the
		// search bar in the layout.
		closeIcon = (YkImageView)rootLayout.findViewById(R.id.closeIcon);

	}

	public RelativeLayout rootLayout;
	public YkRelativeLayout contentLayout;
	public YkLinearLayout headerLayout;
	public YkTextView headerTitle;
	public YkImageView iconImage1;
	public YkImageView iconImage2;
	public YkImageView iconImage3;
	public YkImageView iconImage4;
	public YkImageView iconImage5;
	public YkTextView nameText;
	public YkFrameLayout frameLayout1;
	public YkTextView frameText1;
	public YkTextView frameText2;
	public YkFrameLayout frameLayout2;
	public YkTextView frameText3;
	public YkTextView frameText4;
	public YkProgressBar progressBar;
	public YkLinearLayout tabLayout;
	public LinearLayout tabItem1;
	public LinearLayout tabItem2;
	public LinearLayout tabItem3;
	public YkLinearLayout tabLayout2;
	public YkTextView tabText1;
	public YkLinearLayout tabLayout3;
	public YkTextView tabText2;
	public FrameLayout overlayFrame;
	public YkRelativeLayout searchLayout;
	public YkImageView searchIcon;
	public YkEditText searchEdit;
	public YkImageView closeIcon;

}
