/*
 * Gives each install one random id that survives restarts by storing it in private preferences.
 */
package com.selneria.yuikemall;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random id made once per install and kept in the AppConfig preferences.
 */
public class UuidHelper {

	/**
	 * The first call creates and stores the id; later calls read it back. synchronized keeps two
	 * concurrent first calls in one process from creating two ids, and commit writes before
	 * returning.
	 */
	public static synchronized String getUuid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
		String uuid = prefs.getString("KEY_DEVICE_UUID", null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			prefs.edit().putString("KEY_DEVICE_UUID", uuid).commit();
		}
		return uuid;
	}
}
