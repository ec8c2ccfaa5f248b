/*
 * Caches the three views of the desc_text row; from builds the row and stores this holder as its
 * tag, which callers read back on every reuse.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.YkView;

/**
 * Text row of the product description, between optional dividers.
 */
public final class DescTextHolder {
	public YkView topDivider;
	public YkTextView contentText;
	public YkView bottomDivider;


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View from(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			v = inflater.inflate(R.layout.desc_text, root, false);
			DescTextHolder holder = new DescTextHolder();
			holder.bindViews(v);
			// Callers fetch the holder with getTag and a cast. A reused view is returned
			// unchecked, so it must have come from this method.
			v.setTag(holder);
		}
		return v;
	}
	
	public void bindViews(View v) {
		topDivider = (YkView)v.findViewById(R.id.top_divider);

		contentText = (YkTextView)v.findViewById(R.id.content_text);

		bottomDivider = (YkView)v.findViewById(R.id.bottom_divider);

	}
	
}
