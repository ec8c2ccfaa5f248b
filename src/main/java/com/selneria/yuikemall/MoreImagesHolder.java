/*
 * Inflates the more_images row on first use and keeps its single button on a tagged holder for
 * later reuse.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkTextView;

/**
 * "More images" button row of the product page.
 */
public final class MoreImagesHolder {
	public YkTextView moreButton;


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View from(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			v = inflater.inflate(R.layout.more_images, root, false);
			MoreImagesHolder holder = new MoreImagesHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	public void bindViews(View v) {
		// A missing more_button id leaves moreButton null, and nothing here checks for it.
		moreButton = (YkTextView)v.findViewById(R.id.more_button);

	}
	
}
