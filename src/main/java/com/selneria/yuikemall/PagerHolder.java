/*
 * Inflates a frame holding a view pager and an indicator row, and stores a holder with these views
 * as the view's tag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.MyViewPager;
import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkLinearLayout;

/**
 * ViewPager加指示器一行的holder
 * */
public final class PagerHolder
{
	public YkFrameLayout root;
	public MyViewPager viewPager;
	public YkLinearLayout indicatorRow;

	/**
	 * Only a null convertView is inflated and bound; a recycled one is returned unchanged with its
	 * earlier holder.
	 */
	public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.ykreuse_holder_pager, parent, false);
			
			PagerHolder holder = new PagerHolder();
			holder.bindViews(convertView);
			convertView.setTag(holder);
		}
		return convertView;
	}
	public void bindViews(View convertView)
	{
		// The pager and the indicator row are both searched under the frame.
		root = (YkFrameLayout) convertView.findViewById(R.id.ykreuse_background);
		viewPager = (MyViewPager) root.findViewById(R.id.ykreuse_pager);
		indicatorRow = (YkLinearLayout) root.findViewById(R.id.ykreuse_indicatorRow);
	}
}
