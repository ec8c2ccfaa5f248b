/*
 * Turns a three-part dotted token into a resource id through Resources.getIdentifier, with the
 * second part as type and the third as name.
 */
package com.selneria.widget;

import android.content.Context;

/**
 * Resolves layout expression tokens that name a resource.
 */
public final class ResourceResolver {

	private ResourceResolver() {
	}

	/** Id of "R.type.name" in the app's package, or 0 when there is none. */
	public static int resolveId(Context context, String token) {
		String[] parts = token.split("\\.");
		// E.g. "R.drawable.icon" gives type drawable and name icon; the first part is not checked.
		if (parts.length != 3) {
			return 0;
		}
		return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
	}
}
