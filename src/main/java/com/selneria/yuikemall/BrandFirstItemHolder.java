/*
 * Caches the nine controls of a brand group's lead card so an adapter fills a recycled card
 * without new lookups. obtain inflates brand_first_item only when the list offers no view to reuse
 * and keeps the holder as the view's tag, which the adapter reads back with getTag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

/**
 * First, large card of a brand group: logo, name, three product images, a caption
 * with the favourite star and count, and the description.
 */
public final class BrandFirstItemHolder {
	public YkImageView logoImage;
	public YkTextView nameText;
	public YkImageView productImage1;
	public YkImageView productImage2;
	public YkImageView productImage3;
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
			// Inflated with the list as parent for layout parameters, but not attached; the list
			// attaches it.
			v = inflater.inflate(R.layout.brand_first_item, root, false);
			BrandFirstItemHolder holder = new BrandFirstItemHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	/**
	 * All lookups search the whole card; a missing id leaves the field null and a changed view
	 * type fails the cast.
	 */
	public void bindViews(View v) {
		logoImage = (YkImageView)v.findViewById(R.id.logo_image);

		nameText = (YkTextView)v.findViewById(R.id.name_text);

		productImage1 = (YkImageView)v.findViewById(R.id.product_image1);

		productImage2 = (YkImageView)v.findViewById(R.id.product_image2);

		productImage3 = (YkImageView)v.findViewById(R.id.product_image3);

		captionView = (YkRelativeLayout)v.findViewById(R.id.caption_view);

		starButton = (YkImageView)v.findViewById(R.id.star_button);

		favoriteCountText = (YkTextView)v.findViewById(R.id.favorite_count_text);

		descriptionText = (YkTextView)v.findViewById(R.id.description_text);

	}
	
}
