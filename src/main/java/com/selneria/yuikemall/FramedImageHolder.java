/*
 * Inflates an image item inside a frame and caches the frame and its image view in a holder stored
 * as the view's tag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;

/**
 * yuike通用的图片Item
 * */
public final class FramedImageHolder
{
	public YkFrameLayout root;
	public YkImageView icon;
	
	/**
	 * A non-null convertView is returned untouched, so it should come from this method and already
	 * carry its holder tag.
	 */
	public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.ykreuse_holder_framedimage, parent, false);
			
			FramedImageHolder holder = new FramedImageHolder();
			holder.bindViews(convertView);
			convertView.setTag(holder);
		}
		return convertView;
	}
	public void bindViews(View convertView)
	{
		root = (YkFrameLayout) convertView.findViewById(R.id.ykreuse_background);
		icon = (YkImageView) root.findViewById(R.id.ykreuse_litem_icon);
	}
}
