/*
 * Binds a grid cell's panels, four images and two text lines to typed fields in one pass of
 * findViewById calls. The outer panel is found by the filler id, and every other view is searched
 * inside the inner panel, so that panel must resolve before the rest.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class GridItemHolder {
	public YkRelativeLayout root;
	public YkRelativeLayout innerPanel;
	public YkImageView image1;
	public YkImageView image2;
	public YkImageView image3;
	public YkImageView image4;
	public YkTextView title;
	public YkTextView subtitle;

    public void bindViews(View root) {
    	this.root = (YkRelativeLayout)root.findViewById(R.id.filler);
    	this.innerPanel = (YkRelativeLayout)this.root.findViewById(R.id.innerpanel);
    	this.image1 = (YkImageView)this.innerPanel.findViewById(R.id.image1);
    	this.image2 = (YkImageView)this.innerPanel.findViewById(R.id.image2);
    	this.image3 = (YkImageView)this.innerPanel.findViewById(R.id.image3);
    	this.image4 = (YkImageView)this.innerPanel.findViewById(R.id.image4);
    	this.title = (YkTextView)this.innerPanel.findViewById(R.id.title);
    	// The subtitle field is bound to the note id.
    	this.subtitle = (YkTextView)this.innerPanel.findViewById(R.id.note);
    }
}
