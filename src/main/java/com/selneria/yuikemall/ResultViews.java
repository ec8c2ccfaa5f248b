/*
 * Binds a result screen from a layout the caller has inflated: a tab bar of four tabs, each with a
 * title and an icon, a waterfall scroll area with header, waterfall and footer, and a floating
 * icon. bindViews descends from root to tabBar and then to each tab for its title and icon, so
 * each tab container must be found before its children. The scroll area's three children are
 * searched inside it, as in FragmentViews.
 */
package com.selneria.yuikemall;

import android.view.View;
import android.widget.LinearLayout;

import com.selneria.yuikemall.control.WaterfallScrollView;
import com.selneria.yuikemall.control.Waterfallv2;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkListViewFooter;
import com.selneria.yuikemall.control.YkListViewHeader;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class ResultViews {
	public YkRelativeLayout root;
	/**
	 * tabBar is a plain LinearLayout, not a Yk container, so the cast needs that class or a
	 * subclass in the layout.
	 */
	public LinearLayout tabBar;
	public YkLinearLayout tab1;
	public YkTextView tab1Title;
	public YkImageView tab1Icon;
	public YkLinearLayout tab2;
	public YkTextView tab2Title;
	public YkImageView tab2Icon;
	public YkLinearLayout tab3;
	public YkTextView tab3Title;
	public YkImageView tab3Icon;
	public YkLinearLayout tab4;
	public YkTextView tab4Title;
	public YkImageView tab4Icon;
	public WaterfallScrollView waterfallScroll;
	public YkListViewHeader header;
	public Waterfallv2 waterfall;
	public YkListViewFooter footer;
	public YkImageView floatingIcon;


	public void bindViews(View v) {
		root = (YkRelativeLayout)v.findViewById(R.id.root);

		tabBar = (LinearLayout)root.findViewById(R.id.tab_bar);

		// Each tab is searched under tabBar, and its title and icon under that tab; the search
		// scope narrows where each lookup can match.
		tab1 = (YkLinearLayout)tabBar.findViewById(R.id.tab_1);

		tab1Title = (YkTextView)tab1.findViewById(R.id.tab_1_title);

		tab1Icon = (YkImageView)tab1.findViewById(R.id.tab_1_icon);

		tab2 = (YkLinearLayout)tabBar.findViewById(R.id.tab_2);

		tab2Title = (YkTextView)tab2.findViewById(R.id.tab_2_title);

		tab2Icon = (YkImageView)tab2.findViewById(R.id.tab_2_icon);

		tab3 = (YkLinearLayout)tabBar.findViewById(R.id.tab_3);

		tab3Title = (YkTextView)tab3.findViewById(R.id.tab_3_title);

		tab3Icon = (YkImageView)tab3.findViewById(R.id.tab_3_icon);

		tab4 = (YkLinearLayout)tabBar.findViewById(R.id.tab_4);

		tab4Title = (YkTextView)tab4.findViewById(R.id.tab_4_title);

		tab4Icon = (YkImageView)tab4.findViewById(R.id.tab_4_icon);

		// The scroll area and floating icon are found from root, independent of the tab bar. The
		// scroll area is the one the base fragment binds as waterfallScrollView.
		waterfallScroll = (WaterfallScrollView)root.findViewById(R.id.waterfallScrollView);

		header = (YkListViewHeader)waterfallScroll.findViewById(R.id.header);

		waterfall = (Waterfallv2)waterfallScroll.findViewById(R.id.waterfall);

		footer = (YkListViewFooter)waterfallScroll.findViewById(R.id.footer);

		floatingIcon = (YkImageView)root.findViewById(R.id.floating_icon);

	}
	
}
