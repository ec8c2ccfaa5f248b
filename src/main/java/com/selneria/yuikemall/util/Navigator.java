/*
 * The one place for starting screens and for reading app, device and install details. Every start
 * method ends in launch, which builds the intent, adds flags, a bundle and key/value extras, then
 * starts it with or without a request code. Values under DATATRANS_ keys skip the intent and go
 * into a static map that the started screen reads with get. The other methods are separate lookups
 * on the package, telephony, wifi, connectivity and display services.
 */
package com.selneria.yuikemall.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.selneria.yuikemall.StatTarget;
import com.selneria.yuikemall.cache.TaskExecutor;
import com.selneria.yuikemall.model.YkReport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Starts the app's screens, and reads app and device information.
 */
public class Navigator {

	/**
	 * Values passed under a key starting with DATATRANS_ stay in memory instead of the intent, so
	 * the next screen gets the same object back from get(key).
	 */
	private static final String DATATRANS_PREFIX = "DATATRANS_";
	/**
	 * ConcurrentHashMap takes no null values, which is why putExtra removes the key instead of
	 * storing null. Entries stay until they are replaced or removed, since get does not take them
	 * out.
	 */
	private static final ConcurrentHashMap<String, Object> dataTrans = new ConcurrentHashMap<String, Object>();

	/**
	 * The one "start activity" call the launch methods below hand on to. extras are key/value
	 * pairs; a requestCode of -1 starts without waiting for a result.
	 */
	private static void launch(int flags, Context from, Class<?> cls, int requestCode, Bundle bundle, Object[] extras) {
		Intent intent = new Intent(from, cls);
		intent.addFlags(flags);
		// A context that is not an activity has no task to start into, so Android requires
		// NEW_TASK in that case.
		if (!(from instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The bundle goes in before the extras, so an extra with the same key wins; for example,
		// an "EventTrack" extra replaces the tracked start's value.
		if (bundle != null) intent.putExtras(bundle);
		// Keys sit at even indexes with their values right after. With an odd count the last key
		// is dropped: {"id", 5L, "name"} puts id as a long and ignores "name".
		for (int i = 0; extras != null && i + 1 < extras.length; i += 2) {
			// A key that is not a String throws ClassCastException here.
			putExtra(intent, (String) extras[i], extras[i + 1]);
		}
		// A non-negative requestCode casts from to Activity, so only startForResult, which takes
		// an Activity, passes one.
		if (requestCode >= 0) ((Activity) from).startActivityForResult(intent, requestCode);
		else from.startActivity(intent);
	}

	/**
	 * The checks run in order: String before CharSequence and Bundle before Parcelable pick the
	 * closest overload. A null value goes in as a null String, and any other type must be
	 * Serializable or the last cast throws.
	 */
	private static void putExtra(Intent intent, String key, Object value) {
		if (key.startsWith(DATATRANS_PREFIX)) {
			if (value == null) dataTrans.remove(key);
			else dataTrans.put(key, value);
		} else if (value == null || value instanceof String) intent.putExtra(key, (String) value);
		else if (value instanceof Integer) intent.putExtra(key, (Integer) value);
		else if (value instanceof Long) intent.putExtra(key, (Long) value);
		else if (value instanceof Boolean) intent.putExtra(key, (Boolean) value);
		else if (value instanceof Float) intent.putExtra(key, (Float) value);
		else if (value instanceof Double) intent.putExtra(key, (Double) value);
		else if (value instanceof Short) intent.putExtra(key, (Short) value);
		else if (value instanceof Byte) intent.putExtra(key, (Byte) value);
		else if (value instanceof Character) intent.putExtra(key, (Character) value);
		else if (value instanceof CharSequence) intent.putExtra(key, (CharSequence) value);
		else if (value instanceof Bundle) intent.putExtra(key, (Bundle) value);
		else if (value instanceof Parcelable) intent.putExtra(key, (Parcelable) value);
		else intent.putExtra(key, (Serializable) value);
	}

	/**
	 * Returns the object stored under a DATATRANS_ key, or null when none is stored.
	 */
	public static Object get(String key) {
		return dataTrans.get(key);
	}

	/**
	 * A plain start with no flags and no bundle; open, start, startWithExtras,
	 * startActivityWithArgs and openActivity below are the same call under other names.
	 */
	public static void startActivity(Context from, Class<?> cls, Object... extras) {
		launch(0, from, cls, -1, null, extras);
	}

	public static void open(Context from, Class<?> cls, Object... extras) {
		startActivity(from, cls, extras);
	}

	public static void start(Context from, Class<?> cls, Object... extras) {
		startActivity(from, cls, extras);
	}

	public static void startWithExtras(Context from, Class<?> cls, Object... extras) {
		startActivity(from, cls, extras);
	}

	public static void startActivityWithArgs(Context from, Class<?> cls, Object... extras) {
		startActivity(from, cls, extras);
	}

	public static void openActivity(Context from, Class<?> cls, Object... extras) {
		startActivity(from, cls, extras);
	}

	/**
	 * Bundle form, with no extras; startWithBundle below is the same call.
	 */
	public static void open(Context from, Class<?> cls, Bundle bundle) {
		launch(0, from, cls, -1, bundle, null);
	}

	public static void startWithBundle(Context from, Class<?> cls, Bundle bundle) {
		open(from, cls, bundle);
	}

	/**
	 * Adds the given Intent flags on top of a plain start.
	 */
	public static void open(int flags, Context from, Class<?> cls, Object... extras) {
		launch(flags, from, cls, -1, null, extras);
	}

	public static void openForResult(int flags, Context from, Class<?> cls, Object... extras) {
		open(flags, from, cls, extras);
	}

	/**
	 * requestCode must be 0 or more for a result to come back; -1 would start without one.
	 */
	public static void startForResult(Activity from, Class<?> cls, int requestCode, Object... extras) {
		launch(0, from, cls, requestCode, null, extras);
	}

	/**
	 * Tracked start: the StatTarget goes along as "EventTrack" (the next screen reports its
	 * events to it) and the click report as "YkReport".
	 */
	public static void open(StatTarget target, YkReport report, Context from, Class<?> cls, Object... extras) {
		Bundle bundle = new Bundle();
		if (target != null) bundle.putSerializable("EventTrack", target);
		if (report != null) bundle.putSerializable("YkReport", report);
		launch(0, from, cls, -1, bundle, extras);
	}

	/**
	 * navigate and the StatTarget form of openActivity are the same tracked start.
	 */
	public static void navigate(StatTarget target, YkReport report, Context from, Class<?> cls, Object... extras) {
		open(target, report, from, cls, extras);
	}

	public static void openActivity(StatTarget target, YkReport report, Context from, Class<?> cls, Object... extras) {
		open(target, report, from, cls, extras);
	}

	/**
	 * Null when the package manager does not know this app's own name, which makes the version
	 * readers return 0 and null.
	 */
	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? null : info.versionName;
	}

	/**
	 * The market channel from the manifest's UMENG_CHANNEL meta-data; "" when there is none.
	 */
	public static String getChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
				// Concatenation turns a non-text value into text, so an integer 100 becomes "100".
				return "" + info.metaData.get("UMENG_CHANNEL");
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return "";
	}

	// The device ids below read "" when the permission or the hardware is missing
	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm == null ? null : tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getImsi(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm == null ? null : tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getMac(Context context) {
		try {
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			// Any of the service, the connection info or the address may be null; each case gives
			// "".
			String mac = wm == null || wm.getConnectionInfo() == null ? null : wm.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (SecurityException e) {
			return "";
		}
	}

	/**
	 * Screen size in pixels, "WxH".
	 */
	public static String getDeviceSpec(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	public static ArrayList<String> getPackageNames(Context context) {
		ArrayList<String> names = new ArrayList<String>();
		// Flags 0 asks only for basic package info, which is enough for the names.
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		for (PackageInfo info : packages) {
			names.add(info.packageName);
		}
		return names;
	}

	public static boolean isWechatAvailable(Context context) {
		// The whole list of installed packages is fetched on every call and then searched for this
		// one name.
		return getPackageNames(context).contains("com.tencent.mm");
	}

	/**
	 * A debuggable build hands crashes to the system's handler; a release build closes its
	 * screens itself (CrashHandler).
	 */
	public static boolean isDefaultCrashHandling(Context context) {
		// Tests the FLAG_DEBUGGABLE bit in the running app's flags.
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	/**
	 * Hands the crash on to the task pools' teardown before the crash is recorded.
	 */
	public static void onAppCrash(Context context) {
		TaskExecutor.INSTANCE.release();
	}
}
