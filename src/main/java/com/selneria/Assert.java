/*
 * Holds a flag that install sets from the debuggable bit of the application info; until install
 * runs, isEnabled returns false.
 */
package com.selneria;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * Switch for developer-only checks: on when the installed application is a debuggable build.
 */
public final class Assert {

	private Assert() {
	}

	private static boolean enabled;

	public static void install(Application app) {
		enabled = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static boolean isEnabled() {
		return enabled;
	}
}
