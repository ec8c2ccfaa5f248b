/*
 * Inflates an item view with one image inside a container and keeps both in a holder stored as the
 * view's tag. A view passed in for reuse is returned as it is.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;

public final class ImageItemHolder {
	
	public static final View inflate(LayoutInflater mInflater, View v, ViewGroup root){
		if (v == null) {
			// The view is not attached to root; root only supplies layout parameters.
			v = mInflater.inflate(2130903253, root, false);
			ImageItemHolder holder = new ImageItemHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	public YkLinearLayout container;
	public YkImageView image;
	
	public void bindViews(final View convertView){
		container=(YkLinearLayout)convertView.findViewById(R.id.row_container);
		image=(YkImageView)container.findViewById(R.id.image_item_image);
	}
	
}
