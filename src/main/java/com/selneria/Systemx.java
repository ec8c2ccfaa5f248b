/*
 * Linear membership tests over varargs, and a check of the system animation scale that reads
 * AppCore.context and so needs init to have run.
 */
package com.selneria;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;

/**
 * Small membership helpers and system switches.
 */
public final class Systemx {

	private Systemx() {
	}

	public static boolean contains(String value, String... values) {
		for (String v : values) {
			// Null elements are skipped, so a null value never matches, not even a null in the
			// list.
			if (v != null && v.equals(value)) {
				return true;
			}
		}
		return false;
	}

	public static boolean contains(int value, int... values) {
		for (int v : values) {
			if (v == value) {
				return true;
			}
		}
		return false;
	}

	public static boolean isOneOf(int value, int... values) {
		return contains(value, values);
	}

	/** False when the user has turned animations off in the system settings. */
	public static boolean isAnimationEnabled() {
		ContentResolver resolver = AppCore.context.getContentResolver();
		// From API 17 the animator scale is in Settings.Global; earlier versions read the
		// transition scale from Settings.System. A missing setting defaults to 1 and counts as on;
		// only an exact 0 turns animations off.
		if (Build.VERSION.SDK_INT >= 17) {
			return Settings.Global.getFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f;
		}
		return Settings.System.getFloat(resolver, Settings.System.TRANSITION_ANIMATION_SCALE, 1f) != 0f;
	}
}
