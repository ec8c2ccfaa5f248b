/*
 * EditText whose backgrounds and border tips are drawn by a YkLayoutAttrs helper built from the
 * layout attributes; setLayoutParams, drawing, border flags and drawable-state changes all forward
 * to it once it exists.
 */
package com.selneria.yuikemall.control;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.EditText;

@SuppressWarnings("all")
public class YkEditText extends EditText {
	private YkLayoutAttrs borderDrawer = null;

	public YkEditText(Context context) {
		super(context);
	}
	
	public YkEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if (borderDrawer == null) {
			borderDrawer = new YkLayoutAttrs(context, attrs, this, getBackground());
		}
	}
	
	public YkEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		if (borderDrawer == null) {
			borderDrawer = new YkLayoutAttrs(context, attrs, this, getBackground());
		}
	}
	
	@Override
    public void setLayoutParams(ViewGroup.LayoutParams lps) {
		if (borderDrawer != null) {
			borderDrawer.applyLayoutAttrs(lps, this);
		}
    	super.setLayoutParams(lps);
    }
	
	/**
	 * The helper's enabled flag decides in onDraw whether its backgrounds go under the text or
	 * over it.
	 */
	public void setOnDrawBeforeSuper(boolean b) {
		if (borderDrawer != null) {
			borderDrawer.setEnabled(b);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// When the flag is enabled, backgrounds are drawn first and the text after; otherwise the
		// text comes first. Tip borders always come last, on top.
		if (borderDrawer != null && borderDrawer.isEnabled()) {
			borderDrawer.drawBackgrounds(canvas, this.getWidth(), this.getHeight());
		}
		super.onDraw(canvas);
		if (borderDrawer != null && !borderDrawer.isEnabled()) {
			borderDrawer.drawBackgrounds(canvas, this.getWidth(), this.getHeight());
		}
		if (borderDrawer != null) {
			borderDrawer.drawTipBorders(canvas, this.getWidth(), this.getHeight());
		}
	};
	
	public void setBorderTag(boolean left, boolean top, boolean right, boolean bottom) {
		if (borderDrawer != null) {
			borderDrawer.setFlags(this, left, top, right, bottom);
		}
	}
	
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		
		if (borderDrawer != null) {
			// Invalidates only when the helper reports that the new state changed something.
			if (borderDrawer.setDrawableState(getDrawableState())) {
				this.postInvalidate();
			}
		}
	}
}
