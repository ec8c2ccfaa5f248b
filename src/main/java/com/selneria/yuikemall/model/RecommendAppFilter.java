/*
 * Decides whether a RecommendApp may be shown by checking it against the running app's version
 * name, channel and installed package names, each read once on first use and cached in a static
 * field. An app is rejected if its package is installed, or if its channel or version rules reject
 * the current values; empty rules are skipped.
 */
package com.selneria.yuikemall.model;

import android.text.TextUtils;

import java.util.ArrayList;

import com.selneria.AppCore;
import com.selneria.yuikemall.util.Navigator;

public class RecommendAppFilter {

	private static String versionName = null;
	private static String channel = null;
	private static ArrayList<String> packageNames = null;
	
	public static boolean isEligible(RecommendApp app) {
		
		// The "" + prefix turns a null result into the text null, so the field becomes non-null
		// and later calls skip the lookup.
		if (versionName == null) {
			versionName = "" + Navigator.getVersionName(AppCore.instance);
		}
		if (channel == null) {
			channel = "" + AppCore.instance.getChannel();
		}
		if (packageNames == null) {
			packageNames = Navigator.getPackageNames(AppCore.instance);
		}
		
		if (app == null) {
			return false;
		}
		if (!TextUtils.isEmpty(app.getPackageName()) && packageNames.contains(app.getPackageName())) {
			return false;
		}
		// String.matches needs the whole channel to fit the pattern: with a|b, a channel of b
		// matches but ab does not.
		if (!TextUtils.isEmpty(app.getExcludeChannels()) && channel.matches(app.getExcludeChannels())) {
			return false;
		}
		if (!TextUtils.isEmpty(app.getIncludeChannels()) && !channel.matches(app.getIncludeChannels())) {
			return false;
		}
		if (!TextUtils.isEmpty(app.getExcludeVercodes()) && versionName.matches(app.getExcludeVercodes())) {
			return false;
		}
		if (!TextUtils.isEmpty(app.getIncludeVercodes()) && !versionName.matches(app.getIncludeVercodes())) {
			return false;
		}
		return true;
	}
}
