/*
 * Wraps DynamicGridView in the same way: the constructors that receive attributes create a
 * YkLayoutAttrs helper from them and the current background, and setLayoutParams hands each params
 * object to it before applying it.
 */
package com.selneria.yuikemall.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.dynamicgrid.DynamicGridView;

@SuppressWarnings("all")
public class YkDynamicGridView extends DynamicGridView {
	private YkLayoutAttrs borderDrawer = null;

	public YkDynamicGridView(Context context) {
		super(context);
	}
	
	public YkDynamicGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if (borderDrawer == null) {
			borderDrawer = new YkLayoutAttrs(context, attrs, this, getBackground());
		}
	}
	
	public YkDynamicGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		if (borderDrawer == null) {
			borderDrawer = new YkLayoutAttrs(context, attrs, this, getBackground());
		}
	}
	
	@Override
    public void setLayoutParams(ViewGroup.LayoutParams lps) {
		// The context-only constructor creates no helper, so params then reach the superclass
		// untouched.
		if (borderDrawer != null) {
			borderDrawer.applyLayoutAttrs(lps, this);
		}
    	super.setLayoutParams(lps);
    }
}
