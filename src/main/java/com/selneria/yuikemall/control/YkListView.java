/*
 * A ListView that clears the default selector highlight and, when built from XML, draws item
 * backgrounds through a YkLayoutAttrs helper after the normal list drawing. The helper also holds
 * a bitmap that is handed in from outside and dropped when the view is detached.
 */
package com.selneria.yuikemall.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class YkListView extends ListView implements BackgroundImageView {
	
	/**
	 * Stays null for the Context-only constructor, so such lists skip all helper drawing.
	 */
	private YkLayoutAttrs attrHelper = null;

	public YkListView(Context context) {
		super(context);
		// A transparent selector hides the platform's pressed and selected item highlight.
		setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	}

	public YkListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(attrHelper == null)
			attrHelper = new YkLayoutAttrs(context, attrs, this, getBackground());
		setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	}

	public YkListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if(attrHelper == null)
			attrHelper = new YkLayoutAttrs(context, attrs, this, getBackground());
		setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	}


	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		if(attrHelper != null)
			attrHelper.applyLayoutAttrs(params, this);
		super.setLayoutParams(params);
	}
	

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(attrHelper!=null){
			attrHelper.drawItemBackgrounds(canvas, this);
		}
	}

	@Override
	public void setBackgroundPathSrc(Bitmap bmp) {
		if(attrHelper != null){
			attrHelper.setCachedBitmap(bmp);
		}
		// Invalidates even when there is no helper, in which case the bitmap is ignored.
		postInvalidate();
	}


	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Releasing the bitmap on detach means a reattached list draws without it until
		// setBackgroundPathSrc is called again.
		if(attrHelper != null)
			attrHelper.setCachedBitmap(null);
	}
	
	
	
}
