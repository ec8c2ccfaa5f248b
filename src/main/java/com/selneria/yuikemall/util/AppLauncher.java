/*
 * Opens a recommended app, preferring a launch intent for its installed package over a view intent
 * for its download link.
 */
package com.selneria.yuikemall.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.selneria.yuikemall.model.RecommendApp;

public class AppLauncher {

	/**
	 * Starts the recommended app when it is installed, otherwise opens its download link.
	 */
	public static void open(Activity activity, RecommendApp app) {
		Intent intent = null;
		if (!TextUtils.isEmpty(app.getPackageName())) {
			intent = activity.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		}
		// getLaunchIntentForPackage returns null when the package is not installed or has no
		// launcher screen, and that null is what lets the download link take over.
		if (intent == null && !TextUtils.isEmpty(app.getDownloadUrl())) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getDownloadUrl()));
		}
		// With neither a package nor a link, nothing is started.
		if (intent != null) {
			activity.startActivity(intent);
		}
	}
}
