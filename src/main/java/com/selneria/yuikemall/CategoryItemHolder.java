/*
 * Caches the title, arrow and divider of one expandable category row, created by obtain and kept
 * in the row's tag for reuse.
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
 * Expandable category row of the brand detail: title, expand arrow and divider.
 */
public final class CategoryItemHolder {
	public YkRelativeLayout rowView;
	public YkTextView titleText;
	public YkImageView arrowImage;
	public YkView divider;


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View obtain(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			v = inflater.inflate(R.layout.category_item, root, false);
			// The holder is bound and tagged once per inflated row, so a recycled row costs no
			// lookups.
			CategoryItemHolder holder = new CategoryItemHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	/**
	 * The row container is looked up by id like its children, all from the inflated root.
	 */
	public void bindViews(View v) {
		rowView = (YkRelativeLayout)v.findViewById(R.id.row_view);

		titleText = (YkTextView)v.findViewById(R.id.title_text);

		arrowImage = (YkImageView)v.findViewById(R.id.arrow_image);

		divider = (YkView)v.findViewById(R.id.divider);

	}
	
}
