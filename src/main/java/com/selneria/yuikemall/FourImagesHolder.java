/*
 * Inflates an item view whose container holds four image views and stores them in a holder set as
 * the view's tag. A view passed in for reuse is returned unchanged, without new lookups.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;

public final class FourImagesHolder {
	
	public static final View inflate(LayoutInflater mInflater, View v, ViewGroup root){
		if (v == null) {
			// The inflated view is not attached to root; root only supplies its layout parameters.
			v = mInflater.inflate(2130903255, root, false);
			FourImagesHolder holder = new FourImagesHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	public YkLinearLayout container;
	public YkImageView firstImage;
	public YkImageView secondImage;
	public YkImageView thirdImage;
	public YkImageView fourthImage;
	
	public void bindViews(final View convertView){
		container=(YkLinearLayout)convertView.findViewById(R.id.row_container);
		firstImage=(YkImageView)container.findViewById(R.id.first_image);
		secondImage=(YkImageView)container.findViewById(R.id.second_image);
		thirdImage=(YkImageView)container.findViewById(R.id.third_image);
		fourthImage=(YkImageView)container.findViewById(R.id.fourth_image);
	}
	
}
