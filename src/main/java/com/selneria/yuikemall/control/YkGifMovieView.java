/*
 * A GifMovieView that builds a YkLayoutAttrs from its XML attributes and passes every new layout
 * params through it. Views built from code with only a Context get no styler.
 */
package com.selneria.yuikemall.control;

import android.content.Context;
import android.util.AttributeSet;

import com.selneria.widget.GifMovieView;

public class YkGifMovieView extends GifMovieView {

	public YkGifMovieView(Context context) {
		super(context);
	}
	

	private YkLayoutAttrs styler = null;

	public YkGifMovieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (styler == null) {
			styler = new YkLayoutAttrs(context, attrs, this, this.getBackground());
		}
	}
	

	public YkGifMovieView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (styler == null) {
			styler = new YkLayoutAttrs(context, attrs, this, this.getBackground());
		}
	}

	@Override
	public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
		// styler.applyLayoutAttrs sees each new params object before super.setLayoutParams applies
		// it; without a styler the params go straight to the base class.
		if (styler != null) {
			styler.applyLayoutAttrs(params, this);
		}
		super.setLayoutParams(params);
	}
}
