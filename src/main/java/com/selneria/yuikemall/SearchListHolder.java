/*
 * Caches the views of a search page made of a content header, a four-item tab bar, a
 * pull-to-refresh list, a search bar and an overlay. bindViews finds the root first and searches
 * each section from it. It then looks up the inner views of a section from that section's own
 * view, so the section ids must nest the same way in the layout. Fields stay null until the
 * caller, who inflates the page, calls bindViews.
 */
package com.selneria.yuikemall;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selneria.yuikemall.control.YkEditText;
import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkProgressBar;
import com.selneria.yuikemall.control.YkPullToRefreshListView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

/**
 * 带表头、tab栏、列表和搜索栏的页面容器。
 * */
public final class SearchListHolder
{
	public YkRelativeLayout root;
	
	/** 内容表头部分： **/
	public YkRelativeLayout content;
	public YkLinearLayout headerRow;
	public YkTextView titleView;
	public YkImageView backButton, headerIcon2, headerIcon3, headerIcon4, headerIcon5;
	public YkTextView headerCaption;
	public YkFrameLayout countBox;
	public YkTextView countLabel, countValue;
	public YkFrameLayout statusBox;
	public YkTextView statusLabel, statusValue;
	public YkProgressBar progress;
	
	/** tab栏 **/
	public YkLinearLayout tabBar;
	public LinearLayout tabItem1; public YkImageView tabIcon1;
	public LinearLayout tabItem2; public YkImageView tabIcon2;
	public LinearLayout tabItem3; public YkImageView tabIcon3;
	public LinearLayout tabItem4; public YkImageView tabIcon4;
	
	/** 列表 **/
	public YkPullToRefreshListView listView;
	public YkImageView topIcon, bottomIcon, emptyIcon;
	
	/** 搜索栏 **/
	public YkRelativeLayout searchBar;
	public YkImageView searchIcon;
	public YkEditText searchInput;
	
	/** overlay **/
	public FrameLayout overlay;
	
	/**
	 * Each cast expects the class named in the field, and a view of another class throws
	 * ClassCastException. A missing parent id gives null, so the following lookup on it throws
	 * NullPointerException.
	 */
	public void bindViews(View convertView)
	{
		root = (YkRelativeLayout) convertView.findViewById(R.id.ykreuse_root);
		

		content = (YkRelativeLayout) root.findViewById(R.id.ykreuse_content);
		// The header reuses the ykreuse ids of the detail page under other field names: badge
		// becomes backButton, and thumbnail1, thumbnail2, icon and icon2 headerIcon2 to headerIcon5.
		headerRow = (YkLinearLayout) content.findViewById(R.id.ykreuse_infoRow);
		titleView = (YkTextView) headerRow.findViewById(R.id.ykreuse_infoTitle);
		backButton = (YkImageView) content.findViewById(R.id.ykreuse_badge);
		headerIcon2 = (YkImageView) content.findViewById(R.id.ykreuse_thumbnail1);
		headerIcon3 = (YkImageView) content.findViewById(R.id.ykreuse_thumbnail2);
		headerIcon4 = (YkImageView) content.findViewById(R.id.ykreuse_icon);
		headerIcon5 = (YkImageView) content.findViewById(R.id.ykreuse_icon2);
		headerCaption = (YkTextView) content.findViewById(R.id.ykreuse_caption);
		// Like the header icons, the two boxes take ids under other names: countBox and its texts
		// use the price box ids, and statusBox and its texts use the count box ids.
		countBox = (YkFrameLayout) content.findViewById(R.id.ykreuse_priceBox);
		countLabel = (YkTextView) countBox.findViewById(R.id.ykreuse_priceLabel);
		countValue = (YkTextView) countBox.findViewById(R.id.ykreuse_priceValue);
		statusBox = (YkFrameLayout) content.findViewById(R.id.ykreuse_countBox);
		statusLabel = (YkTextView) statusBox.findViewById(R.id.ykreuse_countLabel);
		statusValue = (YkTextView) statusBox.findViewById(R.id.ykreuse_countValue);
		progress = (YkProgressBar) content.findViewById(R.id.ykreuse_progress);
		
		
		
		// Each tab icon is searched within its own tab item, and each item within the tab bar, so
		// an icon id placed under a different item is not found.
		tabBar = (YkLinearLayout) root.findViewById(R.id.yuikemall_tabbar);
		tabItem1 = (LinearLayout) tabBar.findViewById(R.id.yuikemall_tabbar_item1);
		tabIcon1 = (YkImageView) tabItem1.findViewById(R.id.yuikemall_tabbar_icon1);
		tabItem2 = (LinearLayout) tabBar.findViewById(R.id.yuikemall_tabbar_item2);
		tabIcon2 = (YkImageView) tabItem2.findViewById(R.id.yuikemall_tabbar_icon2);
		tabItem3 = (LinearLayout) tabBar.findViewById(R.id.yuikemall_tabbar_item3);
		tabIcon3 = (YkImageView) tabItem3.findViewById(R.id.yuikemall_tabbar_icon3);
		tabItem4 = (LinearLayout) tabBar.findViewById(R.id.yuikemall_tabbar_item4);
		tabIcon4 = (YkImageView) tabItem4.findViewById(R.id.yuikemall_tabbar_icon4);
		
		
		// The list's top, bottom and empty icons are searched from root, not from the list.
		listView = (YkPullToRefreshListView) root.findViewById(R.id.ykreuse_primarylist);
		topIcon = (YkImageView) root.findViewById(R.id.ykreuse_loadmorebar_topicon);
		bottomIcon = (YkImageView) root.findViewById(R.id.ykreuse_loadmorebar_bottomicon);
		emptyIcon = (YkImageView) root.findViewById(R.id.ykreuse_emptyview_icon);
		
		
		// The search bar, its icon and its input use ids apart from the searchbar2 ids of the
		// standalone search bar holder.
		searchBar = (YkRelativeLayout) root.findViewById(R.id.yuikemall_questions_searchbar);
		searchIcon = (YkImageView) searchBar.findViewById(R.id.yuikemall_questions_searchbar_icon);
		searchInput = (YkEditText) searchBar.findViewById(R.id.yuikemall_questions_searchbar_input);
		
		
		// The overlay has its own searchlist id, distinct from the overlay ids the other page
		// holders use.
		overlay = (FrameLayout) root.findViewById(R.id.ykreuse_searchlist_overlay);
	}
}
