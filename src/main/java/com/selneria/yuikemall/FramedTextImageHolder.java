/*
 * Inflates a framed item with a text label and an image, binds both from inside the frame, and
 * stores the holder as the view's tag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;

/**
 * yuike通用的二元布局
 * */
public final class FramedTextImageHolder
{
	public YkFrameLayout root;
	public YkTextView label;
	public YkImageView icon;
	
	/**
	 * The parent is passed only for layout params and the view is not attached to it. A recycled
	 * convertView skips inflation and keeps its earlier holder.
	 */
	public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.ykreuse_holder_framedtextimage, parent, false);
			
			FramedTextImageHolder holder = new FramedTextImageHolder();
			holder.bindViews(convertView);
			convertView.setTag(holder);
		}
		return convertView;
	}
	public void bindViews(View convertView)
	{
		root = (YkFrameLayout) convertView.findViewById(R.id.ykreuse_frame);
		label = (YkTextView) root.findViewById(R.id.ykreuse_litem_labelinside);
		icon = (YkImageView) root.findViewById(R.id.ykreuse_litem_icon);
	}
}
