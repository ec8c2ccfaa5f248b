/*
 * Empty subclasses of the support Fragment and FragmentActivity, adding no members of their own.
 */
package com.selneria;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Bases of the app's fragments and activities.
 */
public class GcMonitor {

	public static class _Fragment extends Fragment {
	}

	public static class _FragmentActivity extends FragmentActivity {
	}
}
