/*
 * A FileCache rooted under the app directory on external storage that keeps a running estimate of
 * free space and trims every cache when that estimate falls low.
 */
package com.selneria.yuikemall.cache;

import android.os.Environment;
import android.text.TextUtils;

import com.selneria.AppCore;
import com.selneria.yuikemall.util.StoragePaths;

import java.io.File;
import java.io.IOException;

class ExternalStorageCache extends FileCache {

	/** 可用空间，定期访问系统，计算出可以空间 */
	private static long freeBytes = -1;
	
	/**
	 * Each new instance refreshes the shared estimate from the system.
	 */
	public ExternalStorageCache(String tag, int memoryCacheSize, boolean usePool, int trimedBeginCleanSize) {
		super(tag, memoryCacheSize, usePool, trimedBeginCleanSize);
		freeBytes = StoragePaths.getExternalAvailableBytes();
	}
	
	@Override
	public String getRootDir() {
		String sdcardpath = StoragePaths.getExternalStoragePath();
		// Gives null when no external path is known; otherwise the external path, then
		// AppCore.dirName, then a trailing separator.
		if (TextUtils.isEmpty(sdcardpath)) return null;
		return sdcardpath + File.separator + AppCore.dirName + File.separator;
	}

	@Override
	public boolean isAvailable() {
		return StoragePaths.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	@Override
	protected void onTrimmed() {
		freeBytes = StoragePaths.getExternalAvailableBytes();
	}
	@Override
	protected void saveBytes(String internalUniqueFilePath, byte[] bytes) throws IOException {
		if (bytes != null) {
			long length = bytes.length;
		}
		super.saveBytes(internalUniqueFilePath, bytes);
		
		// Subtracts the bytes written plus 64 KiB more per save. For example, 130 MiB free and a 2
		// MiB save leave about 127.9 MiB, which is under the 128 MiB floor, so every cache is
		// trimmed and the real figure is read again.
		freeBytes -= (bytes != null ? bytes.length : 0);
		freeBytes -= 64 * 1024;
		if (freeBytes < 128L * 1024 * 1024) {
			freeBytes = 0;
			CacheManager.clearAll();
			freeBytes = StoragePaths.getExternalAvailableBytes();
		}
	}
	
}
