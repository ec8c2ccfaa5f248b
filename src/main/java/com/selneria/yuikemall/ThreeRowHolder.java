/*
 * Inflates a layout of three linear rows and caches the rows in a holder stored as the view's tag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 三行布局的holder
 * */
public final class ThreeRowHolder
{
	public LinearLayout row1;
	public LinearLayout row2;
	public LinearLayout row3;
	
	public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.ykreuse_holder_threerow, parent, false);
			
			ThreeRowHolder holder = new ThreeRowHolder();
			holder.bindViews(convertView);
			convertView.setTag(holder);
		}
		return convertView;
	}

	/**
	 * The rows are plain LinearLayouts found directly under the passed view. Each lookup stands on
	 * its own, so a missing id nulls only that field.
	 */
	public void bindViews(View convertView)
	{
		row1 = (LinearLayout) convertView.findViewById(R.id.ykreuse_row1);
		row2 = (LinearLayout) convertView.findViewById(R.id.ykreuse_row2);
		row3 = (LinearLayout) convertView.findViewById(R.id.ykreuse_row3);
	}
}
