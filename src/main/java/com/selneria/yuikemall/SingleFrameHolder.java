/*
 * Inflates an item that is a single frame and keeps that frame in a holder set as the view's tag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkFrameLayout;

/**
 * 列表Item的容器，仅仅一个frame。
 * */
public final class SingleFrameHolder
{
	public YkFrameLayout root;

	/**
	 * A recycled convertView skips inflation and keeps the holder it was tagged with.
	 */
	public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.ykreuse_holder_singleframe, parent, false);
			
			SingleFrameHolder holder = new SingleFrameHolder();
			holder.bindViews(convertView);
			convertView.setTag(holder);
		}
		return convertView;
	}
	public void bindViews(View convertView)
	{
		root = (YkFrameLayout) convertView.findViewById(R.id.ykreuse_root);
	}
}
