/*
 * Provides an init hook that receives a view and does nothing with it.
 */
package com.selneria;

import android.view.View;

/**
 * Hook for a freshly inflated content view. Its callers set the view up themselves, so nothing
 * is done here.
 */
public final class ViewInitializer {

	private ViewInitializer() {
	}

	public static void init(View view) {
	}
}
