/*
 * Button that, when inflated with attributes, keeps a YkLayoutAttrs helper, which adjusts every
 * layout params object before it is applied; a button built in code has no helper and behaves as a
 * plain Button.
 */
package com.selneria.yuikemall.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

public class YkButton extends Button{


	public YkButton(Context context) {
		super(context);
	}

	public YkButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		if( this.attrs == null ){
			this.attrs = new YkLayoutAttrs(context, attrs,this,this.getBackground());
		}
	}

	public YkButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if( this.attrs == null ){
			this.attrs = new YkLayoutAttrs(context, attrs,this,this.getBackground());
		}
	}

	private YkLayoutAttrs attrs = null;
	
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		// Layout params set during the superclass constructor arrive before the helper exists and
		// go through unchanged.
		if( attrs != null ){
			attrs.applyLayoutAttrs(params, this);
		}
		super.setLayoutParams(params);
	}



}
