/*
 * Binds a pager with a bottom-centre indicator from viewpager_indicator_bottom_center: the pager,
 * an indicator layout, an indicator icon and an indicator image. All are searched directly under
 * rootFrame. inflate inflates and tags a view only when it is given null.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selneria.yuikemall.control.MyViewPager;
import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;

public final class ViewPagerViewHolder {
	public void findViews(View view)
	{
		rootFrame = (YkFrameLayout)view.findViewById(R.id.rootFrame);
		pager = (MyViewPager)rootFrame.findViewById(R.id.pager);
		indicatorLayout = (YkLinearLayout)rootFrame.findViewById(R.id.indicatorLayout);
		// indicatorIcon and indicatorImage are searched from rootFrame, not from indicatorLayout,
		// so they need not be nested inside it.
		indicatorIcon = (ImageView)rootFrame.findViewById(R.id.indicatorIcon);
		indicatorImage = (YkImageView)rootFrame.findViewById(R.id.indicatorImage);

	}

	public YkFrameLayout rootFrame;
	public MyViewPager pager;
	public YkLinearLayout indicatorLayout;
	public ImageView indicatorIcon;
	public YkImageView indicatorImage;

			/**
			 * The root is looked up by the id rootFrame, unlike several holders here that use
			 * root, so the layout's top view must carry that id.
			 */
			public static final View inflate(LayoutInflater inflater, View view, ViewGroup parent) {
			if (view == null) {
			view = inflater.inflate(R.layout.viewpager_indicator_bottom_center, parent, false);
			ViewPagerViewHolder viewHolder = new ViewPagerViewHolder();
			viewHolder.findViews(view);
			view.setTag(viewHolder);
			}
			return view;
			}
}
