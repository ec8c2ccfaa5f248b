/*
 * Holds the outer and inner panels, one image and two text views of an image-with-caption item,
 * all resolved by bindViews from the view passed in.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class ImageTextPairHolder {
	public YkRelativeLayout root;
	public YkRelativeLayout innerPanel;
	public YkImageView image;
	public YkTextView title;
	public YkTextView note;

    public void bindViews(View root) {
    	// The outer panel is found by the filler id. The remaining lookups depend on the inner
    	// panel found next being non-null.
    	this.root = (YkRelativeLayout)root.findViewById(R.id.filler);
    	this.innerPanel = (YkRelativeLayout)this.root.findViewById(R.id.innerpanel);
    	this.image = (YkImageView)this.innerPanel.findViewById(R.id.image1);
    	this.title = (YkTextView)this.innerPanel.findViewById(R.id.title);
    	this.note = (YkTextView)this.innerPanel.findViewById(R.id.note);
    }
}
