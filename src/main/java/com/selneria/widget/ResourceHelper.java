/*
 * Looks strings up through AppCore.context, so it works only after AppCore.init has set that
 * context.
 */
package com.selneria.widget;

import com.selneria.AppCore;

/**
 * Strings of the app's resources.
 */
public final class ResourceHelper {

	private ResourceHelper() {
	}

	public static String getString(int resId) {
		return AppCore.context.getResources().getString(resId);
	}
}
