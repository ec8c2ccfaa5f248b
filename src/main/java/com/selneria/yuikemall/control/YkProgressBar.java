/*
 * A ProgressBar that, when built with an AttributeSet, creates a YkLayoutAttrs helper and lets it
 * adjust layout params before they are stored. With the Context-only constructor the helper stays
 * null and params pass through unchanged.
 */
package com.selneria.yuikemall.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class YkProgressBar extends ProgressBar {
	
	private YkLayoutAttrs attrHelper = null;

	public YkProgressBar(Context context) {
		super(context);
	}
	
	public YkProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(attrHelper == null)
			attrHelper = new YkLayoutAttrs(context, attrs, this, getBackground());
	}

	public YkProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if(attrHelper == null)
			attrHelper = new YkLayoutAttrs(context, attrs, this, getBackground());
	}


	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		// The helper's edits to the params happen before super stores them.
		if(attrHelper != null)
			attrHelper.applyLayoutAttrs(params, this);
		super.setLayoutParams(params);
	}
	
	
}
