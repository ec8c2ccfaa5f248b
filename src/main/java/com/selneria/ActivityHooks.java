/*
 * Starts AppUsage's foreground-time count from the first screen created; for every later screen,
 * watch finds it already running and returns.
 */
package com.selneria;

import android.app.Activity;

/**
 * Called by every screen once it is created.
 */
public final class ActivityHooks {

	private ActivityHooks() {
	}

	public static void onActivityCreated(Activity activity) {
		AppUsage.watch(activity.getApplication());
	}
}
