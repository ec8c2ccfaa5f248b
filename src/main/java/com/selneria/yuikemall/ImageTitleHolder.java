/*
 * Inflates an item view with an image, a label and five plain views under one relative layout, and
 * stores them in a holder set as the view's tag. A view passed in for reuse is returned without
 * new inflation or lookups.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.YkView;

public final class ImageTitleHolder {
	
	public static final View inflate(LayoutInflater mInflater, View v, ViewGroup root){
		if (v == null) {
			v = mInflater.inflate(2130903271, root, false);
			ImageTitleHolder holder = new ImageTitleHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	public YkRelativeLayout root;
	public YkImageView image;
	public YkTextView title;
	public YkView viewOne;
	public YkView viewTwo;
	public YkView viewThree;
	public YkView viewFour;
	public YkView viewFive;
	
	public void bindViews(final View convertView){
		root=(YkRelativeLayout)convertView.findViewById(R.id.grid_item_container);
		// All seven children are searched from root, so each id only needs to lie somewhere under
		// grid_item_container, at any depth.
		image=(YkImageView)root.findViewById(R.id.grid_item_image);
		title=(YkTextView)root.findViewById(R.id.grid_item_label);
		viewOne=(YkView)root.findViewById(R.id.nine_image_one);
		viewTwo=(YkView)root.findViewById(R.id.six_image_three);
		viewThree=(YkView)root.findViewById(R.id.six_image_four);
		viewFour=(YkView)root.findViewById(R.id.six_image_one);
		viewFive=(YkView)root.findViewById(R.id.six_image_two);
	}
	
}
