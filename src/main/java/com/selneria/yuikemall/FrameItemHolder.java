/*
 * Inflates an item view with a container, an image frame, and an image and title inside that
 * frame, and keeps them in a holder stored as the view's tag. Inflation and lookup happen only
 * when no view is passed in.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class FrameItemHolder {
	
	public static final View inflate(LayoutInflater mInflater, View v, ViewGroup root){
		if (v == null) {
			v = mInflater.inflate(2130903257, root, false);
			FrameItemHolder holder = new FrameItemHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	public YkLinearLayout container;
	public YkFrameLayout frame;
	public YkImageView image;
	public YkTextView title;
	
	public void bindViews(final View convertView){
		container=(YkLinearLayout)convertView.findViewById(R.id.grid_item_container);
		frame=(YkFrameLayout)container.findViewById(R.id.grid_item_image_frame);
		// Both the image and the title are searched inside frame, so both must sit under
		// grid_item_image_frame.
		image=(YkImageView)frame.findViewById(R.id.grid_item_image);
		title=(YkTextView)frame.findViewById(R.id.grid_item_title);
	}
	
}
