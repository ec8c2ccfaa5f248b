/*
 * Inflates a header row layout and keeps its panels and title in a holder attached as the view's
 * tag, so a view passed back in keeps both the view and its lookups.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class HeaderRowHolder {
	public YkRelativeLayout root;
	public YkRelativeLayout innerPanel;
	public YkTextView title;

    public void bindViews(View root) {
    	this.root = (YkRelativeLayout)root.findViewById(R.id.headerrow);
    	this.innerPanel = (YkRelativeLayout)this.root.findViewById(R.id.headerinnerpanel);
    	// The title is searched from the outer panel, not the inner one, so it is found anywhere
    	// under the header row.
    	this.title = (YkTextView)this.root.findViewById(R.id.title);
    }

    /**
     * A non-null convertView is returned untouched and is expected to carry its holder already.
     * Only a null one triggers inflation, binding and tagging.
     */
    public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent) {
    	if (convertView == null) {
    		convertView = inflater.inflate(R.layout.item_header, parent, false);
    		HeaderRowHolder holder = new HeaderRowHolder();
    		holder.bindViews(convertView);
    		convertView.setTag(holder);
        }
        return convertView;
    }
}
