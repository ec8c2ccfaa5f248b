/*
 * Declares a transform that checks a bitmap and returns a processed one.
 */
package com.selneria.yuikemall.control;

import android.graphics.Bitmap;

public interface BitmapTransform {
	public boolean accepts(Bitmap bitmap);
	
	public Bitmap process(Bitmap bitmap);
}
