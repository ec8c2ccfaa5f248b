/*
 * Works like ImageItemHolder: inflates an item view, binds a container and one image view into a
 * holder set as the tag, and returns a reused view unchanged.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;

public final class ImageOnlyHolder {
	
	public static final View inflate(LayoutInflater mInflater, View v, ViewGroup root){
		if (v == null) {
			// Only this layout id differs from ImageItemHolder. The bound ids are the same, so
			// this layout must define them too.
			v = mInflater.inflate(2130903254, root, false);
			ImageOnlyHolder holder = new ImageOnlyHolder();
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
