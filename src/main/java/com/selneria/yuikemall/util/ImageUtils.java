/*
 * Turns a bitmap into encoded bytes at quality 100.
 */
package com.selneria.yuikemall.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageUtils {

	/**
	 * Encoded bytes of the bitmap: PNG when it has an alpha channel, otherwise JPEG.
	 */
	public static byte[] toByteArray(Bitmap bitmap, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// JPEG has no alpha, so bitmaps with transparency go to PNG, which is lossless and ignores
		// the quality.
		bitmap.compress(bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, output);
		if (needRecycle) {
			// Recycling is possible because the bytes are already in the stream; the caller must
			// not use the bitmap afterwards.
			bitmap.recycle();
		}
		return output.toByteArray();
	}
}
