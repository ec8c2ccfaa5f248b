/*
 * Adds YkLayoutAttrs styling to DraggableGridView: the constructors that take attributes build a
 * helper from them and the current background, and setLayoutParams passes every params object to
 * that helper before the superclass gets it.
 */
package com.selneria.yuikemall.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class YkDraggableGridView extends DraggableGridView {
	private YkLayoutAttrs borderDrawer = null;

	public YkDraggableGridView(Context context) {
		super(context);
	}
	
	public YkDraggableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if (borderDrawer == null) {
			borderDrawer = new YkLayoutAttrs(context, attrs, this, getBackground());
		}
	}
	
	public YkDraggableGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		if (borderDrawer == null) {
			borderDrawer = new YkLayoutAttrs(context, attrs, this, getBackground());
		}
	}
	
	@Override
    public void setLayoutParams(ViewGroup.LayoutParams lps) {
		// Null after the context-only constructor, in which case params go straight through.
		if (borderDrawer != null) {
			borderDrawer.applyLayoutAttrs(lps, this);
		}
    	super.setLayoutParams(lps);
    }
}
