/*
 * Looks up and keeps typed references to the views of a detail page, so callers can fill them
 * without repeated searches. bindViews walks the tree from the root container down: the header
 * widgets under content, the overlay, and the scroll view with its inner content area. Nested rows
 * and boxes are searched from their parent view, so each id must sit inside that parent's subtree.
 * There is no inflate helper here, so the caller inflates the page and must call bindViews before
 * reading any field; until then every field is null.
 */
package com.selneria.yuikemall;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkProgressBar;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkScrollView;
import com.selneria.yuikemall.control.YkTextView;

/**
 * 带内容表头、overlay和scrollView的页面容器。
 * */
public final class DetailPageHolder
{
	public YkRelativeLayout container;
	
	/** 整个容器的内容部分： **/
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
	
	/** overlay部分 **/
	public FrameLayout overlay;
	
	/** scrollView及其内容区域 **/
	public YkScrollView scrollView;
	public LinearLayout scrollContent;
	
	/**
	 * Each cast expects the view with that id to have the class named in the field, and a view of
	 * another class throws ClassCastException. If an id is missing under a parent that is searched
	 * again, the parent is null and the next lookup throws NullPointerException.
	 */
	public void bindViews(View convertView)
	{
		container = (YkRelativeLayout) convertView.findViewById(R.id.ykreuse_root);
		

		content = (YkRelativeLayout) container.findViewById(R.id.ykreuse_content);
		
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
		
		
		overlay = (FrameLayout) container.findViewById(R.id.ykreuse_overlay);
		

		scrollView = (YkScrollView) container.findViewById(R.id.ykreuse_scrollView);
		scrollContent = (LinearLayout) scrollView.findViewById(R.id.ykreuse_scrollContent);
	}
}
