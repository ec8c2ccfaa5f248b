/*
 * Pairs one composed GIF frame Bitmap with its display delay in milliseconds, as stored in
 * GifDecoder's frames list.
 */
package com.selneria.yuikemall.cache;

import android.graphics.Bitmap;

class GifFrame {

	/** Bitmap containing the actual image */
	public Bitmap bitmap;

	/** Delay in milliseconds for this frame (0 if not specified) */
	public int delay = 0;

	/**
	 * Creates GifFrame with the specified bitmap and delay in milliseconds per frame
	 * 
	 * @param bitmap Bitmap object containing the image
	 * @param delay Delay in milliseconds per frame
	 */
	public GifFrame(Bitmap bitmap, int delay) {
		this.bitmap = bitmap;
		this.delay = delay;
	}
}
