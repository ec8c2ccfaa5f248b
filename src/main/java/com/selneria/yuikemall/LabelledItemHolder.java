/*
 * Binds a two-part item: a label panel with icon, title and subtitle, and a value panel with its
 * text, plus a note found under the outer layout. Each panel is resolved before the views inside
 * it, so a missing panel id makes its children's lookups throw NullPointerException.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class LabelledItemHolder {
	public YkLinearLayout root;
	public YkRelativeLayout labelPanel;
	public YkImageView labelIcon;
	public YkTextView labelTitle;
	public YkTextView labelSubtitle;
	public YkRelativeLayout valuePanel;
	public YkTextView valueText;
	public YkTextView note;

    public void bindViews(View root) {
    	this.root = (YkLinearLayout)root.findViewById(R.id.root);
    	this.labelPanel = (YkRelativeLayout)this.root.findViewById(R.id.labelpanel);
    	this.labelIcon = (YkImageView)this.labelPanel.findViewById(R.id.labelicon);
    	this.labelTitle = (YkTextView)this.labelPanel.findViewById(R.id.labeltitle);
    	this.labelSubtitle = (YkTextView)this.labelPanel.findViewById(R.id.labelsubtitle);
    	this.valuePanel = (YkRelativeLayout)this.root.findViewById(R.id.valuepanel);
    	this.valueText = (YkTextView)this.valuePanel.findViewById(R.id.valuetext);
    	// The note is searched from the outer layout, so it may sit in either panel or outside
    	// both.
    	this.note = (YkTextView)this.root.findViewById(R.id.note);
    }
}
