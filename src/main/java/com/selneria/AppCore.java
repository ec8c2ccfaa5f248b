/*
 * Keeps process-wide state that the rest of the framework reads through static fields. init stores
 * the application, names, server URLs and ids; until it runs those fields keep their defaults.
 * Screen size is read from the system resources when the class loads and can be replaced through
 * setDisplayMetrics. All preference helpers share one default SharedPreferences, created on first
 * use, which needs context to be set. dispatcher and its aliases are one EventCenter shared by
 * every screen.
 */
package com.selneria;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.selneria.events.EventCenter;
import com.selneria.yuikemall.BaseApplication;
import com.selneria.yuikemall.appx.LoaderHost;

import java.io.File;

/**
 * Global state of the app framework: the application, screen metrics, one preference store,
 * client ids and timeouts, and the app-wide message bus. init is called from the application's
 * constructor, before its base context is attached, so everything that needs the context is read
 * lazily.
 */
public final class AppCore {

	private AppCore() {
	}

	/** The application; the four names are kept for their callers. */
	public static BaseApplication app, appContext, application, instance;
	/**
	 * The same object as app, typed as Context; the preferences, getColor, ErrorLog, Systemx and
	 * ResourceHelper read it, so they need init to have run.
	 */
	public static Context context;

	public static boolean debug;
	public static RuntimeOptions options;

	/**
	 * Server base URLs given to init: the session API, the client config and the inner (test)
	 * site. Each is kept here once, so a setting can replace it before the first request.
	 */
	public static String basePath, configPath, innerPath;

	public static String appName, dirName, osName, clientBuild;
	/** Appended to share links, followed by the agent id. */
	public static final String urlSuffix = "&aid=";

	/** Sent as yk_pid and yk_appid. */
	public static int productId, pid, appId;
	/** Mall id sent as mid with requests; the other names are read where the same id is sent. */
	public static long mid = 1, machineId = mid, defaultMid = mid, nineMid = mid;
	/** Read as defaultPageSize, which its readers send as mid. */
	public static int pageSize = (int) mid;

	/**
	 * Thread id of the main looper's thread, read once when the class loads.
	 */
	public static final long mainThreadId = Looper.getMainLooper().getThread().getId();

	public static int connectTimeout = 20000, readTimeout = 30000;
	public static int maxItemCount = 1000, maxLoadCount = 1000;
	/**
	 * 2 * 1024 * 1024 is 2,097,152 bytes.
	 */
	public static int maxDownloadBytes = 2 * 1024 * 1024;
	private static final long minTotal = 100;

	/** One bus under the names its users know it by. */
	public static final EventCenter dispatcher = new EventCenter();
	public static final EventCenter lifecycleRegistry = dispatcher, eventBus = dispatcher, messenger = dispatcher;
	public static final RequestParams requestParams = new RequestParams();

	/**
	 * Resources.getSystem needs no context, so width and height are filled before init;
	 * setDisplayMetrics later replaces all three.
	 */
	private static DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
	public static int width = metrics.widthPixels, height = metrics.heightPixels;

	private static SharedPreferences prefs;

	public static void init(boolean debugMode, BaseApplication app, String appName, RuntimeOptions options,
			String clientBuild, String osName, String basePath, String configPath, String innerPath,
			int productId, int appId) {
		AppCore.debug = debugMode;
		// All four aliases refer to the same application object.
		AppCore.app = AppCore.appContext = AppCore.application = AppCore.instance = app;
		AppCore.context = app;
		AppCore.appName = AppCore.dirName = appName;
		AppCore.options = options;
		AppCore.clientBuild = clientBuild;
		AppCore.osName = osName;
		// Each URL goes through server once here, so mall.server must be set before init to affect
		// these fields; setting it later leaves them as stored.
		AppCore.basePath = server(basePath);
		AppCore.configPath = server(configPath);
		AppCore.innerPath = server(innerPath);
		AppCore.productId = AppCore.pid = productId;
		AppCore.appId = appId;
	}

	/** The setting mall.server (scheme://host:port/) points a server URL at another server; unset, the URL stays. */
	public static String server(String url) {
		String server = System.getProperty("mall.server");
		// The pattern matches only at the start, up to the first slash after the host, and keeps
		// the path; a URL with no slash after its host is returned unchanged. The property is used
		// as a replacement string, so a dollar sign or backslash in it is read as a group
		// reference or escape.
		return server == null ? url : url.replaceFirst("^https?://[^/]+/", server);
	}

	/**
	 * From here on, width, height and the density getters all follow the new metrics object.
	 */
	public static void setDisplayMetrics(DisplayMetrics dm) {
		metrics = dm;
		width = dm.widthPixels;
		height = dm.heightPixels;
	}

	public static float getDensity() {
		return metrics.density;
	}

	public static float density() {
		return getDensity();
	}

	public static float getScale() {
		return getDensity();
	}

	public static int getScreenWidth() {
		return width;
	}

	public static int screenWidth() {
		return getScreenWidth();
	}

	/** Callers divide it by 72 for their layout unit. */
	public static int unit() {
		// Returns the screen width in pixels, so a screen 1080 pixels wide gives 1080 and a unit
		// of 15.
		return getScreenWidth();
	}

	public static int dpi() {
		return getScreenWidth();
	}

	public static int getScreenHeight() {
		return height;
	}

	public static int screenHeight() {
		return getScreenHeight();
	}

	/** defaultValue while the height is not known. */
	public static int getScreenHeight(int defaultValue) {
		// Any height of 0 or less counts as unknown: height 0 with defaultValue 800 returns 800.
		return height > 0 ? height : defaultValue;
	}

	public static int getColor(int resId) {
		return context.getResources().getColor(resId);
	}

	public static File getExternalStorageDirectory() {
		return Environment.getExternalStorageDirectory();
	}

	public static String getExternalStorageState() {
		return Environment.getExternalStorageState();
	}

	/** Vote total used for an option nobody voted for yet. */
	public static long getMinTotal() {
		return minTotal;
	}

	/** Remembers the tab last shown on each page. */
	public static void setCurrentTab(String pageName, String tabId) {
		// The key is the page name plus ".currentTab", e.g. page "home" is stored under
		// "home.currentTab", written at once through putString.
		putString(pageName + ".currentTab", tabId);
	}

	/**
	 * Created on the first preference call, after init has set context; synchronized so concurrent
	 * first calls share one instance.
	 */
	private static synchronized SharedPreferences prefs() {
		if (prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		}
		return prefs;
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return prefs().getBoolean(key, defaultValue);
	}

	public static void putBoolean(String key, boolean value) {
		// commit writes synchronously on the calling thread, so this and every other setter below
		// blocks until the value is stored; its result is not checked.
		prefs().edit().putBoolean(key, value).commit();
	}

	public static int getInt(String key, int defaultValue) {
		return prefs().getInt(key, defaultValue);
	}

	public static void putInt(String key, int value) {
		prefs().edit().putInt(key, value).commit();
	}

	public static long getLong(String key, long defaultValue) {
		return prefs().getLong(key, defaultValue);
	}

	public static void putLong(String key, long value) {
		prefs().edit().putLong(key, value).commit();
	}

	public static void put(String key, long value) {
		putLong(key, value);
	}

	public static void put(String key, boolean value) {
		putBoolean(key, value);
	}

	public static String getString(String key, String defaultValue) {
		return prefs().getString(key, defaultValue);
	}

	public static void putString(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}

	public static String getPreference(String key, String defaultValue) {
		return getString(key, defaultValue);
	}

	public static void putPreference(String key, String value) {
		putString(key, value);
	}

	public static String getPref(String key, String defaultValue) {
		return getString(key, defaultValue);
	}

	public static void putPref(String key, String value) {
		putString(key, value);
	}

	public static void saveSetting(String key, String value) {
		putString(key, value);
	}

	public static final class Navigation {

		private Navigation() {
		}

		/** The header's back button does what the system back key does. */
		public static void goBack(Activity activity) {
			activity.onBackPressed();
		}
	}

	public static final class RequestParams {

		/** Query string of the client's tracking parameters for the page. */
		public String build(LoaderHost host) {
			// Needs init to have set app; the string is whatever the application's
			// getTrackingParams returns for that host.
			return app.getTrackingParams(host);
		}
	}
}
