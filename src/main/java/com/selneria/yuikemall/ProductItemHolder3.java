/*
 * Inflates product_item3 for a null view and binds its photo, title and subtitle onto a holder
 * stored as the tag, which later calls reuse.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;

/**
 * Sign-in board of the sign-in page: a picture with the coins and the consecutive days.
 */
public final class ProductItemHolder3 {
	public YkImageView photo;
	public YkTextView title;
	public YkTextView subtitle;


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View create(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			// attachToRoot false keeps the view detached; root only shapes its layout params.
			v = inflater.inflate(R.layout.product_item3, root, false);
			ProductItemHolder3 holder = new ProductItemHolder3();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	/**
	 * Called only for new views, through create.
	 */
	public void bindViews(View v) {
		photo = (YkImageView)v.findViewById(R.id.photo);

		title = (YkTextView)v.findViewById(R.id.title);

		subtitle = (YkTextView)v.findViewById(R.id.subtitle);

	}
	
}
