/*
 * Image helpers: a bitmap sample size scaled to the screen, and a check of the leading bytes for a
 * known image format.
 */
package com.selneria.yuikemall.util;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

public class ImageHelper {

	/**
	 * The power of two that brings the decoded image down to at most the screen's pixel count.
	 */
	public static int computeSampleSize(BitmapFactory.Options options) {
		// Only outWidth and outHeight are read, so options must already carry the image size, as
		// after a bounds-only decode. Example: a 1080x1920 screen allows 2,073,600 pixels; a
		// 4000x3000 image gives 12,000,000 at 1, 3,000,000 at 2 and 750,000 at 4, so the result is
		// 4.
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		long maxPixels = (long) dm.widthPixels * dm.heightPixels;
		int sampleSize = 1;
		// The long cast keeps big products from overflowing int; if the screen size is zero, the
		// result is 1.
		while (maxPixels > 0 && (long) (options.outWidth / sampleSize) * (options.outHeight / sampleSize) > maxPixels) {
			sampleSize *= 2;
		}
		return sampleSize;
	}

	/**
	 * Checks the leading bytes for a JPEG, PNG, GIF, BMP or WebP signature.
	 */
	public static boolean isImageData(byte[] data) {
		if (data == null || data.length < 4) return false;
		// Java bytes are signed, so & 0xff makes 0xff and 0x89 compare as unsigned values.
		if ((data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) return true;
		if ((data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') return true;
		if (data[0] == 'G' && data[1] == 'I' && data[2] == 'F') return true;
		if (data[0] == 'B' && data[1] == 'M') return true;
		return data.length >= 12 && data[0] == 'R' && data[1] == 'I' && data[2] == 'F' && data[3] == 'F'
				&& data[8] == 'W' && data[9] == 'E' && data[10] == 'B' && data[11] == 'P';
	}
}
