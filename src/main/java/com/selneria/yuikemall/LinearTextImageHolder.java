/*
 * Inflates a linear row with a title, a subtitle and three images, and caches them in a holder
 * kept as the view's tag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkTextView;

/**
 * yuike通用的字-图 布局
 * */
public final class LinearTextImageHolder
{
	public YkLinearLayout root;
	public YkTextView title, subtitle;
	public YkImageView icon1, icon2, icon3;
	
	/**
	 * Inflates and binds only for a null convertView; a recycled view is handed back unchanged.
	 */
	public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.ykreuse_holder_lineartextimage, parent, false);
			
			LinearTextImageHolder holder = new LinearTextImageHolder();
			holder.bindViews(convertView);
			convertView.setTag(holder);
		}
		return convertView;
	}
	/**
	 * The three images take the identify2 left, center and right ids in that order, and all are
	 * searched under the background view.
	 */
	public void bindViews(View convertView)
	{
		root = (YkLinearLayout) convertView.findViewById(R.id.ykreuse_background);
		title = (YkTextView) root.findViewById(R.id.ykreuse_identify1_left);
		subtitle = (YkTextView) root.findViewById(R.id.ykreuse_identify1_right);
		icon1 = (YkImageView) root.findViewById(R.id.ykreuse_identify2_left);
		icon2 = (YkImageView) root.findViewById(R.id.ykreuse_identify2_center);
		icon3 = (YkImageView) root.findViewById(R.id.ykreuse_identify2_right);
	}
}
