/*
 * Inflates the image-and-text row layout on first use, binds its root, icon and title, and
 * attaches the holder as the tag. A view passed back in is returned as it is.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;

public final class ImageTextRowHolder {
	public RelativeLayout root;
	public YkImageView icon;
	public YkTextView title;

    public void bindViews(View root) {
    	this.root = (RelativeLayout)root.findViewById(R.id.root);
    	// The icon is looked up by the icon id, while IconTextRowHolder uses iconView, so the two
    	// holders need different layouts.
    	this.icon = (YkImageView)this.root.findViewById(R.id.icon);
    	this.title = (YkTextView)this.root.findViewById(R.id.text);
    }

    public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent) {
    	if (convertView == null) {
    		convertView = inflater.inflate(R.layout.item_imagetextrow, parent, false);
    		ImageTextRowHolder holder = new ImageTextRowHolder();
    		holder.bindViews(convertView);
    		convertView.setTag(holder);
        }
        return convertView;
    }
}
