/*
 * Lays out one TouchImageView per page, created in either constructor and stretched to match the
 * layout in both directions; callers set its image, listener and limits through getImageView.
 */
package com.selneria.yuikemall.control.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Gallery page: a zoomable image filling the page, into which the page's url is loaded.
 */
public class UrlTouchImageView extends RelativeLayout {
	private final TouchImageView imageView;

	public UrlTouchImageView(Context context) {
		super(context);
		imageView = new TouchImageView(context);
		addView(imageView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public UrlTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new TouchImageView(context);
		addView(imageView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public TouchImageView getImageView() {
		return imageView;
	}
}
