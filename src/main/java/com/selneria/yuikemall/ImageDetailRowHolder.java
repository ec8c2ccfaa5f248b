/*
 * Binds an image row's panels, picture and three text views to fields. Every view except the outer
 * panel is searched inside the inner panel, which is looked up first.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class ImageDetailRowHolder {
	public YkRelativeLayout root;
	public YkRelativeLayout innerPanel;
	public YkImageView image;
	public YkTextView title;
	public YkTextView subtitle;
	public YkTextView note;

    public void bindViews(View root) {
    	this.root = (YkRelativeLayout)root.findViewById(R.id.filler);
    	this.innerPanel = (YkRelativeLayout)this.root.findViewById(R.id.innerpanel);
    	this.image = (YkImageView)this.innerPanel.findViewById(R.id.image1);
    	this.title = (YkTextView)this.innerPanel.findViewById(R.id.title);
    	// The subtitle field takes the summary id and note takes the note id, so the layout must
    	// define both.
    	this.subtitle = (YkTextView)this.innerPanel.findViewById(R.id.summary);
    	this.note = (YkTextView)this.innerPanel.findViewById(R.id.note);
    }
}
