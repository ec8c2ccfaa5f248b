/*
 * Builds the product_images header on demand. It keeps the root layout, the image pager, the dot
 * container and two overlay buttons on a holder tagged to the view.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selneria.yuikemall.control.MyViewPager;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;

/**
 * Image gallery header of the product page: the image pager, its page dots, and the
 * card and like buttons over it.
 */
public final class ProductImagesHolder {
	public YkRelativeLayout rootLayout;
	public MyViewPager pager;
	/**
	 * A plain android.widget.LinearLayout, unlike the Yk controls. Its children are not bound
	 * here, so whoever fills it must handle the dots.
	 */
	public LinearLayout indicatorLayout;
	public YkImageView cardButton;
	public YkImageView likeButton;


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View from(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			v = inflater.inflate(R.layout.product_images, root, false);
			ProductImagesHolder holder = new ProductImagesHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	public void bindViews(View v) {
		rootLayout = (YkRelativeLayout)v.findViewById(R.id.root_layout);

		// Cast to MyViewPager. The pager id in the layout must be that class, or the cast throws
		// ClassCastException.
		pager = (MyViewPager)v.findViewById(R.id.pager);

		indicatorLayout = (LinearLayout)v.findViewById(R.id.indicator_layout);

		cardButton = (YkImageView)v.findViewById(R.id.card_button);

		likeButton = (YkImageView)v.findViewById(R.id.like_button);

	}
	
}
