/*
 * Throws IllegalStateException for a recycled bitmap only while Assert is enabled; a null bitmap,
 * and every call in a build that is not debuggable, passes without a check.
 */
package com.selneria;

import android.graphics.Bitmap;

/**
 * Developer-only checks, active while Assert is enabled.
 */
public final class Checks {

	private Checks() {
	}

	/** A bitmap handed out for drawing must not be recycled yet. */
	public static void check(Bitmap bitmap) {
		if (Assert.isEnabled() && bitmap != null && bitmap.isRecycled()) {
			throw new IllegalStateException("recycled bitmap handed out: " + bitmap);
		}
	}
}
