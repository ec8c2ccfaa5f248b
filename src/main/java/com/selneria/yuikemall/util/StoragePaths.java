/*
 * Resolves storage directories through AppCore and the app context, and reports free space on the
 * external and cache partitions from StatFs block counts. The path getters return null when a
 * directory is unavailable, and the byte counters turn that null into 0.
 */
package com.selneria.yuikemall.util;

import com.selneria.AppCore;

import java.io.File;

public class StoragePaths {

	public static String getExternalStorageState() {
		return AppCore.getExternalStorageState();
	}

	public static String getExternalStoragePath() {
		File dir = AppCore.getExternalStorageDirectory();
		if (dir == null) {
			return null;
		} else {
			return dir.getPath();
		}
	}

	public static String getCachePath() {
		File dir = AppCore.appContext.getCacheDir();
		if (dir == null) {
			return null;
		} else {
			return dir.getAbsolutePath();
		}
	}

	public static String getFilesPath() {
		File dir = AppCore.appContext.getFilesDir();
		if (dir == null) {
			return null;
		} else {
			return dir.getAbsolutePath();
		}
	}

	/**
	 * 外部存储可用字节数；未挂载时返回-1，路径不存在时返回0
	 */
	public static long getExternalAvailableBytes() {
		long systemTime1 = System.currentTimeMillis();

		String dir = null;
		// "mounted" is the value of Environment.MEDIA_MOUNTED; any other state counts as
		// unavailable.
		if ("mounted".equals(getExternalStorageState())) {
			dir = getExternalStoragePath();
			if (dir == null) {
				return 0;
			} else {
				File pathFile = new File(dir);
				android.os.StatFs statfs = new android.os.StatFs(pathFile.getPath());
				long blocSize = statfs.getBlockSize();
				long availaBlock = statfs.getAvailableBlocks();
				long systemTime2 = System.currentTimeMillis();
				// Available bytes are free blocks times block size. Both are longs, so large
				// volumes do not overflow int.
				return availaBlock *blocSize;
			}
		} else {
			return -1;
		}
	}

	/**
	 * 缓存目录所在分区的可用字节数；路径不存在时返回0
	 */
	public static long getCacheAvailableBytes() {
		long systemTime1 = System.currentTimeMillis();

		String dir = getCachePath();
		
		if (dir == null) {
			return 0;
		} else {
			File pathFile = new File(dir);
			android.os.StatFs statfs = new android.os.StatFs(pathFile.getPath());
			long blocSize = statfs.getBlockSize();
			long availaBlock = statfs.getAvailableBlocks();
			long systemTime2 = System.currentTimeMillis();
			return availaBlock *blocSize;
		} 
	}
}
