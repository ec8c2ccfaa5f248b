/*
 * A FileCache in the app's files or cache directory that keeps a shared free-space estimate and
 * trims every cache once the estimate drops below 128 MiB.
 */
package com.selneria.yuikemall.cache;

import com.selneria.yuikemall.util.StoragePaths;

import java.io.IOException;

class InternalStorageCache extends FileCache {
	
	/** 可用空间，定期访问系统，计算出可以空间 */
	private static long freeBytes;
	private static boolean largeStorage;
	static {
		freeBytes = StoragePaths.getCacheAvailableBytes();
		largeStorage = StoragePaths.getCacheAvailableBytes() >= 64 * 1024 * 1024;
	}
	
	private Boolean useInternal = null;
	public InternalStorageCache(String tag, int memoryCacheSize, boolean usePool, int trimedBeginCleanSize, boolean useInternal) {
		super(tag, memoryCacheSize, usePool, trimedBeginCleanSize);
		this.useInternal = useInternal;
	}

	@Override
	public String getRootDir() {
		// useInternal picks the files path when true and the cache path when false.
		return this.useInternal ? StoragePaths.getFilesPath() : StoragePaths.getCachePath();
	}
	@Override
	public boolean isAvailable() {
		return largeStorage;
	}
	
	@Override
	protected void onTrimmed() {
		freeBytes = StoragePaths.getCacheAvailableBytes();
	}
	@Override
	protected void saveBytes(String internalUniqueFilePath, byte[] bytes) throws IOException {
		if (bytes != null) {
			long length = bytes.length;
		}
		
		super.saveBytes(internalUniqueFilePath, bytes);
		
		freeBytes -= (bytes != null ? bytes.length : 0);
		freeBytes -= 64 * 1024;
		
		if (freeBytes < 128L * 1024 * 1024) {
			freeBytes = 0;
			CacheManager.clearAll();
			freeBytes = StoragePaths.getCacheAvailableBytes();
		}
	}
	
}
