/*
 * Inflates a layout whose holder binds no views and tags the new view with an EmptyHolder; a
 * recycled convertView is returned as it is.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 不绑定任何子控件的holder
 * */
public final class EmptyHolder
{
	public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.ykreuse_holder_empty, parent, false);
			
			EmptyHolder holder = new EmptyHolder();
			holder.bindViews(convertView);
			convertView.setTag(holder);
		}
		return convertView;
	}

	/**
	 * Binds nothing, so the holder only marks the tagged view.
	 */
	public void bindViews(View convertView)
	{
	}
}
