/*
 * Inflates a linear row with a title, a subtitle and four images, and keeps them in a holder
 * stored as the view's tag, so reused rows skip the lookups.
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
public final class LinearTextFourImageHolder
{
	public YkLinearLayout root;
	public YkTextView title, subtitle;
	public YkImageView icon1, icon2, icon3, icon4;
	
	public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.ykreuse_holder_lineartextfourimage, parent, false);
			
			LinearTextFourImageHolder holder = new LinearTextFourImageHolder();
			holder.bindViews(convertView);
			convertView.setTag(holder);
		}
		return convertView;
	}

	/**
	 * All six views are searched from root, so each id must sit under the background view. icon2
	 * is bound to the litem image id, while icon1, icon3 and icon4 use the identify2 left, center
	 * and right ids.
	 */
	public void bindViews(View convertView)
	{
		root = (YkLinearLayout) convertView.findViewById(R.id.ykreuse_background);
		title = (YkTextView) root.findViewById(R.id.ykreuse_identify1_left);
		subtitle = (YkTextView) root.findViewById(R.id.ykreuse_identify1_right);
		icon1 = (YkImageView) root.findViewById(R.id.ykreuse_identify2_left);
		icon2 = (YkImageView) root.findViewById(R.id.ykreuse_litem_image);
		icon3 = (YkImageView) root.findViewById(R.id.ykreuse_identify2_center);
		icon4 = (YkImageView) root.findViewById(R.id.ykreuse_identify2_right);
	}
}
