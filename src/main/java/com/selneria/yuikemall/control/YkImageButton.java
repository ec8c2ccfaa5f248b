/*
 * An ImageButton that builds a YkLayoutAttrs from its XML attributes and background, and passes
 * every new layout params through it before applying them.
 */
package com.selneria.yuikemall.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class YkImageButton extends ImageButton {
	public YkImageButton(Context context) {
		super(context);
	}
	
	private YkLayoutAttrs styler = null;

	public YkImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (styler == null) {
			styler = new YkLayoutAttrs(context, attrs, this, this.getBackground());
		}
	}
	

	public YkImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (styler == null) {
			styler = new YkLayoutAttrs(context, attrs, this, this.getBackground());
		}
	}

	@Override
	public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
		// styler is null only after the Context-only constructor, and then layout params go
		// straight to the base class.
		if (styler != null) {
			styler.applyLayoutAttrs(params, this);
		}
		super.setLayoutParams(params);
	}
}
