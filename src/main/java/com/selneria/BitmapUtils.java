/*
 * Wraps Bitmap.createScaledBitmap; filter turns on bilinear filtering while scaling.
 */
package com.selneria;

import android.graphics.Bitmap;

/**
 * Bitmap transforms.
 */
public final class BitmapUtils {

	private BitmapUtils() {
	}

	public static Bitmap scaleBitmap(Bitmap src, int width, int height, boolean filter) {
		return Bitmap.createScaledBitmap(src, width, height, filter);
	}
}
