/*
 * Inflates a one-text item layout, binds its text view into a holder and tags the view with it. A
 * non-null convertView comes back unchanged, with no new holder.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkTextView;

public final class TextOnlyHolder {
	public YkTextView text;

    public void bindViews(View root) {
    	this.text = (YkTextView)root.findViewById(R.id.text);
    }

    public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent) {
    	if (convertView == null) {
    		convertView = inflater.inflate(R.layout.item_text, parent, false);
    		TextOnlyHolder holder = new TextOnlyHolder();
    		holder.bindViews(convertView);
    		convertView.setTag(holder);
        }
        return convertView;
    }
}
