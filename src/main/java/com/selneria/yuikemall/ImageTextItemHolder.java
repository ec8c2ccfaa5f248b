/*
 * Inflates a list item made of one image and two text lines inside a frame, and caches the three
 * views in a holder set as the view's tag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;

/**
 * 列表Item的容器，带一个imageView和两个TextView。
 * */
public final class ImageTextItemHolder
{
	public YkFrameLayout root;
	public YkImageView icon;
	public YkTextView title, subtitle;
	
	/**
	 * A new view is inflated and tagged only when convertView is null; otherwise the passed view
	 * is returned with whatever holder it already carries.
	 */
	public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.ykreuse_holder_imagetextitem, parent, false);
			
			ImageTextItemHolder holder = new ImageTextItemHolder();
			holder.bindViews(convertView);
			convertView.setTag(holder);
		}
		return convertView;
	}
	public void bindViews(View convertView)
	{
		root = (YkFrameLayout) convertView.findViewById(R.id.ykreuse_root);
		icon = (YkImageView) root.findViewById(R.id.ykreuse_itemicon);
		title = (YkTextView) root.findViewById(R.id.ykreuse_title);
		subtitle = (YkTextView) root.findViewById(R.id.ykreuse_subtitle);
	}
}
