/*
 * Single-image row: create inflates item_image only for a null view, binds its one image view and
 * stores the holder as the tag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;

/**
 * Banner image row of the sign-in page.
 */
public final class ItemImageHolder {
	public YkImageView image;


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View create(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			v = inflater.inflate(R.layout.item_image, root, false);
			ItemImageHolder holder = new ItemImageHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	public void bindViews(View v) {
		// This is the only lookup. A missing image id leaves the field null, so a caller that sets
		// a picture fails later rather than here.
		image = (YkImageView)v.findViewById(R.id.image);

	}
	
}
