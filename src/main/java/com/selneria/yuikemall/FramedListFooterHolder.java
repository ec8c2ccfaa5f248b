/*
 * Caches the views of a list page that has a header, a footer bar, a pull-to-refresh list with a
 * crouton, and an overlay. bindViews searches the header widgets from the content frame, finds the
 * footer text through its footer and row, and looks up the remaining views straight from the
 * passed view. There is no inflate helper, so the caller inflates the layout and calls bindViews
 * before touching any field.
 */
package com.selneria.yuikemall;

import android.view.View;
import android.widget.FrameLayout;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkProgressBar;
import com.selneria.yuikemall.control.YkPullToRefreshListView;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.crouton.CroutonView;

/**
 * 带表头、底栏和crouton的列表容器
 * */
public final class FramedListFooterHolder
{
	public FrameLayout footer;
	public YkLinearLayout footerRow;
	public YkTextView footerText;

	public YkFrameLayout root;
	
	/**
	 * 页面表头部分：
	 * */
	public YkLinearLayout headerRow;
	public YkTextView headerTitle;
	public YkImageView icon1, icon2, icon3;
	public YkTextView caption;
	public YkFrameLayout countBox;
	public YkTextView countLabel, countValue;
	public YkProgressBar progress;
	
	
	public YkPullToRefreshListView list;
	public CroutonView crouton;
	public YkImageView refreshIcon, loadIcon, emptyIcon;

	public FrameLayout overlay;

	public void bindViews(View convertView)
	{
		// The header reuses the detail page's ids under other names: icon1, icon2 and icon3 come
		// from the badge, thumbnail2 and icon ids, and countBox with its label and value come from
		// the price box ids.
		root = (YkFrameLayout) convertView.findViewById(R.id.ykreuse_content);
		headerRow = (YkLinearLayout) root.findViewById(R.id.ykreuse_infoRow);
		headerTitle = (YkTextView) headerRow.findViewById(R.id.ykreuse_infoTitle);
		icon1 = (YkImageView) root.findViewById(R.id.ykreuse_badge);
		icon2 = (YkImageView) root.findViewById(R.id.ykreuse_thumbnail2);
		icon3 = (YkImageView) root.findViewById(R.id.ykreuse_icon);
		caption = (YkTextView) root.findViewById(R.id.ykreuse_caption);
		countBox = (YkFrameLayout) root.findViewById(R.id.ykreuse_priceBox);
		countLabel = (YkTextView) countBox.findViewById(R.id.ykreuse_priceLabel);
		countValue = (YkTextView) countBox.findViewById(R.id.ykreuse_priceValue);
		progress = (YkProgressBar) root.findViewById(R.id.ykreuse_progress);
		


		// The footer is searched from the passed view, not from root, so it can sit outside the
		// content frame.
		footer = (FrameLayout) convertView.findViewById(R.id.ykreuse_morelist_footer);
		footerRow = (YkLinearLayout) footer.findViewById(R.id.ykreuse_footerRow);
		footerText = (YkTextView) footerRow.findViewById(R.id.ykreuse_footerText);
		
		
		list = (YkPullToRefreshListView) convertView.findViewById(R.id.ykreuse_primarylist);
		crouton = (CroutonView) convertView.findViewById(R.id.yuikemall_morelist_crouton);
		refreshIcon = (YkImageView) convertView.findViewById(R.id.ykreuse_loadmorebar_topicon);
		loadIcon = (YkImageView) convertView.findViewById(R.id.ykreuse_loadmorebar_bottomicon);
		emptyIcon = (YkImageView) convertView.findViewById(R.id.ykreuse_emptyview_icon);
		
		overlay = (FrameLayout) convertView.findViewById(R.id.ykreuse_morelist_overlay);
	}
}
