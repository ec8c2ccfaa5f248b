/*
 * Inflates a single row with an icon and a title on first use, binds those views into a holder,
 * and stores the holder as the row's tag for later getTag reads.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;

public final class IconTextRowHolder {
	public RelativeLayout root;
	public YkImageView icon;
	public YkTextView title;

    public void bindViews(View root) {
    	this.root = (RelativeLayout)root.findViewById(R.id.root);
    	this.icon = (YkImageView)this.root.findViewById(R.id.iconView);
    	this.title = (YkTextView)this.root.findViewById(R.id.text);
    }

    public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent) {
    	if (convertView == null) {
    		// Passing false with the parent lets the inflater use the parent's layout params
    		// without adding the row to it. Adding it is left to whoever receives the returned
    		// view.
    		convertView = inflater.inflate(R.layout.item_textrow, parent, false);
    		IconTextRowHolder holder = new IconTextRowHolder();
    		holder.bindViews(convertView);
    		convertView.setTag(holder);
        }
        return convertView;
    }
}
