/*
 * Caches the views of a page that stacks a content header, an overlay and a pull-to-refresh list
 * with an empty-state icon. bindViews finds the root first, then searches the header widgets
 * within content and within their own row or box. The overlay, the list and the empty icon are
 * searched from root. The header fields and their ids match the detail page holder one for one.
 * There is no inflate helper, so the caller inflates the page and calls bindViews first.
 */
package com.selneria.yuikemall;

import android.view.View;
import android.widget.FrameLayout;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkProgressBar;
import com.selneria.yuikemall.control.YkPullToRefreshListView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

/**
 * 带内容表头和列表的页面容器
 * */
public final class ListPageHolder
{
	public YkRelativeLayout root;

	public YkRelativeLayout content;
	public YkLinearLayout infoRow;
	public YkTextView infoTitle;
	public YkImageView badge;
	public YkImageView thumbnail1, thumbnail2;
	public YkImageView icon, icon2;
	public YkTextView caption;
	public YkFrameLayout priceBox;
	public YkTextView priceLabel, priceValue;
	public YkFrameLayout countBox;
	public YkTextView countLabel, countValue;
	public YkProgressBar progress;
	public FrameLayout overlay;

	public YkPullToRefreshListView list;
	public YkImageView emptyIcon;
	
	/**
	 * Lookups run top-down. If root or content is missing from the view, the next findViewById
	 * call on it throws NullPointerException, and a view of another class fails the cast.
	 */
	public void bindViews(View convertView)
	{
		root = (YkRelativeLayout) convertView.findViewById(R.id.ykreuse_root);
		content = (YkRelativeLayout) root.findViewById(R.id.ykreuse_content);
		infoRow = (YkLinearLayout) content.findViewById(R.id.ykreuse_infoRow);
		infoTitle = (YkTextView) infoRow.findViewById(R.id.ykreuse_infoTitle);
		badge = (YkImageView) content.findViewById(R.id.ykreuse_badge);
		thumbnail1 = (YkImageView) content.findViewById(R.id.ykreuse_thumbnail1);
		thumbnail2 = (YkImageView) content.findViewById(R.id.ykreuse_thumbnail2);
		icon = (YkImageView) content.findViewById(R.id.ykreuse_icon);
		icon2 = (YkImageView) content.findViewById(R.id.ykreuse_icon2);
		caption = (YkTextView) content.findViewById(R.id.ykreuse_caption);
		priceBox = (YkFrameLayout) content.findViewById(R.id.ykreuse_priceBox);
		priceLabel = (YkTextView) priceBox.findViewById(R.id.ykreuse_priceLabel);
		priceValue = (YkTextView) priceBox.findViewById(R.id.ykreuse_priceValue);
		countBox = (YkFrameLayout) content.findViewById(R.id.ykreuse_countBox);
		countLabel = (YkTextView) countBox.findViewById(R.id.ykreuse_countLabel);
		countValue = (YkTextView) countBox.findViewById(R.id.ykreuse_countValue);
		progress = (YkProgressBar) content.findViewById(R.id.ykreuse_progress);
		overlay = (FrameLayout) root.findViewById(R.id.ykreuse_overlay);
		
		// The list and the empty icon are found anywhere under root, not only under content.
		list = (YkPullToRefreshListView) root.findViewById(R.id.ykreuse_primarylist);
		emptyIcon = (YkImageView) root.findViewById(R.id.ykreuse_emptyview_icon);
	}
}
