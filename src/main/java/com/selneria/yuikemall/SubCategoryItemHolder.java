/*
 * Recycles or builds a sub-category row with a title, a check image and three dividers, keeping
 * the holder in the row's tag so the adapter can toggle them per position.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.YkView;

/**
 * Sub-category row of the brand detail with a check mark and its dividers.
 */
public final class SubCategoryItemHolder {
	public YkRelativeLayout rowView;
	public YkTextView titleText;
	public YkImageView checkImage;
	public YkView topDivider;
	public YkView bottomDivider;
	public YkView itemDivider;


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View obtain(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			// Inflated with attachToRoot false; root only lends layout params.
			v = inflater.inflate(R.layout.sub_category_item, root, false);
			SubCategoryItemHolder holder = new SubCategoryItemHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	/**
	 * All six lookups start at v, so the dividers are found wherever they sit in the row's tree.
	 */
	public void bindViews(View v) {
		rowView = (YkRelativeLayout)v.findViewById(R.id.row_view);

		titleText = (YkTextView)v.findViewById(R.id.title_text);

		checkImage = (YkImageView)v.findViewById(R.id.check_image);

		// Three separate divider fields let the caller show or hide each one on its own, for
		// example only the top one on the first row.
		topDivider = (YkView)v.findViewById(R.id.top_divider);

		bottomDivider = (YkView)v.findViewById(R.id.bottom_divider);

		itemDivider = (YkView)v.findViewById(R.id.item_divider);

	}
	
}
