/*
 * Static helpers for app settings: a launch counter kept through AppCore, a device identifier
 * chosen from IMEI, ANDROID_ID or a stored UUID, and boolean flags stored in the "AppConfig"
 * preferences behind an in-memory cache. prefs is built during class initialization from
 * AppCore.context, so that context must be set before any member of this class is touched. A write
 * updates both the preference file and the cache, so later reads return the new value without
 * touching disk.
 */
package com.selneria.yuikemall;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.selneria.AppCore;

import java.util.HashMap;

public class AppSettings {
	
	/**
	 * Maps a preference key to its last read or written value. An entry is added on the first read
	 * of each key and on every write.
	 */
	private static final HashMap<String, Boolean> cache = new HashMap<String, Boolean>();
	private static final SharedPreferences prefs = AppCore.context.getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
	
	public static final long getLaunchCount() {
		// Each increment reads the stored count and writes it back plus one, so the first call
		// stores 1.
		return AppCore.getLong("KEY_LAUNCH_COUNT", (long)0);
	}
	public static final void incrementLaunchCount() {
		AppCore.putLong("KEY_LAUNCH_COUNT", getLaunchCount()+1);
	}
	
	public static String getDeviceIdentifier(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = null;
		if(tm != null) imei = tm.getDeviceId();
		
		boolean isOkIMEI = true;
		// An IMEI is accepted only if it has exactly 15 characters and is not all zeros. For
		// example, "000000000000000" fails the "0+" match.
		if(imei == null || imei.length() != 15 || imei.matches("0+")) {
			isOkIMEI = false;
		}
		String result = null;
		if(isOkIMEI) {
			// The prefix records which source produced the id, so ids from different sources
			// cannot collide.
			result = "IMEI:"+imei;
		}
		else {
			// 当IMEI不可用时，试试ANDROID_ID
			String androidid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if(androidid == null) {
				// 最后没办法生成唯一id，只能记到客户端了
				String uuid = UuidHelper.getUuid(context);
				result = "UUID:"+uuid;
			}
			else {
				result = "ANDROID:"+androidid;
			}
		}
		
		return result;
	}
	
	
	
	public static boolean isXgPushClosed() {
		return readBoolean("SETTINGS_CLOSE_XG_PUSH", false);
	}
	public static void setXgPushClosed(boolean yes) {
		writeBoolean(yes, "SETTINGS_CLOSE_XG_PUSH");
	}
	
	/**
	 * On the first read of a key, the stored value (or def) is cached. On later reads def is
	 * ignored, because the cached value is returned.
	 */
	private static boolean readBoolean(String key, boolean def) {
		boolean result = def;
		if(cache.containsKey(key)) {
			result = cache.get(key);
		}
		else {
			result = prefs.getBoolean(key, def);
			cache.put(key, result);
		}
		return result;
	}
	/**
	 * commit writes synchronously before the cache is updated.
	 */
	private static void writeBoolean(boolean value, String key) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
		cache.put(key, value);
	}
	
	
	
}
