/*
 * Inflates a section row with two text views, binds them under the row's outer layout, and
 * attaches the holder as the tag, so a view passed back in keeps the same references.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selneria.yuikemall.control.YkTextView;

public final class TwoTextRowHolder {
	public RelativeLayout root;
	public YkTextView firstText;
	public YkTextView secondText;

    public void bindViews(View root) {
    	this.root = (RelativeLayout)root.findViewById(R.id.root);
    	this.firstText = (YkTextView)this.root.findViewById(R.id.text);
    	// Both texts are searched from the outer layout, so either may be nested at any depth
    	// within it.
    	this.secondText = (YkTextView)this.root.findViewById(R.id.rightText);
    }

    public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent) {
    	if (convertView == null) {
    		convertView = inflater.inflate(R.layout.item_sectionrow, parent, false);
    		TwoTextRowHolder holder = new TwoTextRowHolder();
    		holder.bindViews(convertView);
    		convertView.setTag(holder);
        }
        return convertView;
    }
}
