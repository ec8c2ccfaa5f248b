/*
 * Declares a filter that says whether it accepts a bitmap and returns a processed bitmap.
 */
package com.selneria.yuikemall.control;

import android.graphics.Bitmap;

public interface BitmapFilter {
	public boolean accepts(Bitmap bitmap);
	
	public Bitmap process(Bitmap bitmap);
}
