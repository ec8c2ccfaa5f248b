/*
 * Reads a boolean setting through AppCore, passing the default value on.
 */
package com.selneria.yuikemall.util;

import com.selneria.AppCore;

public class UtilBase {

	public static boolean getBooleanSetting(String key, boolean defaultValue) {
		return AppCore.getBoolean(key, defaultValue);
	}
}
