/*
 * Holds the views of the description image row for adapter reuse. from inflates desc_image once,
 * bindViews caches its four views, and the holder is kept in the view's tag, so recycled rows skip
 * the lookups.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkView;

/**
 * Image row of the product description, between optional dividers.
 */
public final class DescImageHolder {
	public YkRelativeLayout rootLayout;
	public YkView topDivider;
	public YkImageView imageView;
	public YkView bottomDivider;


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View from(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			// Passing root with attachToRoot false gives the row the parent's layout params
			// without adding it; the list attaches the returned view.
			v = inflater.inflate(R.layout.desc_image, root, false);
			DescImageHolder holder = new DescImageHolder();
			holder.bindViews(v);
			// Callers read the holder back with getTag, so later reuses need no findViewById
			// calls.
			v.setTag(holder);
		}
		return v;
	}
	
	public void bindViews(View v) {
		rootLayout = (YkRelativeLayout)v.findViewById(R.id.root_layout);

		topDivider = (YkView)v.findViewById(R.id.top_divider);

		imageView = (YkImageView)v.findViewById(R.id.image_view);

		bottomDivider = (YkView)v.findViewById(R.id.bottom_divider);

	}
	
}
