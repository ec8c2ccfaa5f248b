/*
 * True only when external storage is mounted for reading and writing; a read-only mount or a null
 * state gives false, because the constant is the receiver of equals.
 */
package com.selneria.yuikemall.storage;

import android.os.Environment;

import com.selneria.yuikemall.util.StoragePaths;

public class SdCard {

	public static boolean isAvailable() {
		return Environment.MEDIA_MOUNTED.equals(StoragePaths.getExternalStorageState());
	}
}
