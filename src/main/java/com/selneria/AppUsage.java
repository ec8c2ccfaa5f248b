/*
 * Counts time while at least one activity is resumed: the lifecycle callbacks registered by watch
 * count resumed activities, note when the count leaves zero and add the span to a stored total
 * when it returns to zero. getUsageMillis adds any running span to that total. The callbacks and
 * the static synchronized methods share the class lock, so the counters change together.
 */
package com.selneria;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

/**
 * Total time the app has been in the foreground, kept across launches.
 */
public final class AppUsage {

	private AppUsage() {
	}

	private static final String KEY = "AppUsage.usageMillis";

	private static boolean watching;
	/**
	 * Activities currently resumed; a pause arriving while it is 0 is ignored, so it never goes
	 * below zero.
	 */
	private static int resumedCount;
	private static long resumedSince;

	public static synchronized long getUsageMillis() {
		long total = AppCore.getLong(KEY, 0L);
		if (resumedCount > 0) {
			// Example: a stored 60000 and a resume 1500 ms ago give 61500; elapsedRealtime keeps
			// counting during deep sleep.
			total += SystemClock.elapsedRealtime() - resumedSince;
		}
		return total;
	}

	/** Starts counting; later calls do nothing. */
	static synchronized void watch(Application app) {
		if (watching) {
			return;
		}
		watching = true;
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityResumed(Activity activity) {
				synchronized (AppUsage.class) {
					if (resumedCount++ == 0) {
						resumedSince = SystemClock.elapsedRealtime();
					}
				}
			}

			@Override
			public void onActivityPaused(Activity activity) {
				synchronized (AppUsage.class) {
					if (resumedCount > 0 && --resumedCount == 0) {
						// Each return to zero is stored at once, so the total survives if the
						// process ends while in the background.
						AppCore.putLong(KEY, AppCore.getLong(KEY, 0L) + SystemClock.elapsedRealtime() - resumedSince);
					}
				}
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}
}
