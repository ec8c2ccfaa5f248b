/*
 * Caches the controls of a smaller brand row, with one product image instead of three, for reuse
 * by a list adapter through obtain and the view's tag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

/**
 * Brand row of a brand group: the first card with a single product image.
 */
public final class BrandItemHolder {
	public YkImageView logoImage;
	public YkTextView nameText;
	public YkImageView productImage1;
	public YkRelativeLayout captionView;
	public YkImageView starButton;
	public YkTextView favoriteCountText;
	public YkTextView descriptionText;


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View obtain(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			// Created only for a new row; a recycled v already carries the holder tagged here.
			v = inflater.inflate(R.layout.brand_item, root, false);
			BrandItemHolder holder = new BrandItemHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	/**
	 * Lookups run from the row root, so each id must be unique within brand_item.
	 */
	public void bindViews(View v) {
		logoImage = (YkImageView)v.findViewById(R.id.logo_image);

		nameText = (YkTextView)v.findViewById(R.id.name_text);

		productImage1 = (YkImageView)v.findViewById(R.id.product_image1);

		captionView = (YkRelativeLayout)v.findViewById(R.id.caption_view);

		starButton = (YkImageView)v.findViewById(R.id.star_button);

		favoriteCountText = (YkTextView)v.findViewById(R.id.favorite_count_text);

		descriptionText = (YkTextView)v.findViewById(R.id.description_text);

	}
	
}
