/*
 * Offers static entry points that queue URL downloads and read image files from a per-BusinessType
 * MultiLevelCache. Cache files are named by ImageUtil.md5Key, so one url maps to the same path in
 * downloadIfMissing, loadFromCache and getCachePath. Image downloads get the cache and key
 * attached so their completion stores the bytes, while string downloads carry no storage.
 */
package com.selneria.yuikemall.cache;

import com.selneria.ErrorLog;
import com.selneria.yuikemall.util.FileUtil;

import java.io.File;

/**
 * 资源url读取类
 *
 */
public final class ResourceUrls {

	public static boolean downloadIfMissing(PageContext ctx, final BusinessType ct, final String url, String tag, ImageScale options, final LoadListener listener, Priority policy, boolean isWidthRemoved) {
		if (url == null || url.trim().length() <= 0) {
			return false;
		}

		boolean isWork = false;
		try {
			MultiLevelCache m = CacheManager.getCache(ct);
			String key = ImageUtil.md5Key(url, options);

			// An existing file for this key is deleted first, so the following exists check
			// normally passes and a fresh download is queued.
			String filePath = m.getFilePath(key);
			if (new File(filePath).exists()) {
				new File(filePath).delete();
			}

			if (!new File(filePath).exists()) {
				// Forwards both callbacks to the caller's listener and logs errors other than
				// host, connect and timeout failures.
				LoadListener li = new LoadListener() {
					@Override
					public void onLoaded(LoadResult result) {
						if (listener != null)
							listener.onLoaded(result);
						if (ct.keepInMemory) {
							if (result.response != null) {
							}
						}
					}

					@Override
					public void onError(String url, Exception ex) {
						if (listener != null) {
							listener.onError(url, ex);

							if (ex != null && !(ex instanceof java.net.UnknownHostException || ex instanceof java.net.ConnectException || ex instanceof java.net.SocketTimeoutException)) {
								ErrorLog.log("downloadListener", ex);
							}
						}
					}
				};

				// Here isWidthRemoved becomes the started flag, which makes the completion skip
				// bitmap decoding; the task's own cache flag is passed as false.
				DownloadTask task = DownloadTask.createImage(ctx, url, tag, listener == null ? null : li, policy, options, false);
				task.setStarted(isWidthRemoved);
				task.setStorage(m, key);

				TaskExecutor.INSTANCE.enqueue(task, PoolType.Network);
				isWork = true;
			}
		} catch (Exception ex) {
		}

		// True only when a task was queued; any exception leaves it false.
		return isWork;
	}

	public static boolean loadFromCache(PageContext ctx, final BusinessType ct, final String url, String tag, ImageScale options, final LoadListener listener, Priority policy) {
		if (url == null || url.trim().length() <= 0) {
			// A blank url counts as handled and returns true without touching the cache.
			return true;
		}

		boolean remove = false;

		MultiLevelCache m = CacheManager.getCache(ct);
		String key = ImageUtil.md5Key(url, options);

		String filePath = m.getFilePath(key);
		if (new File(filePath).exists()) {
			remove = true;
			LoadResult result = new LoadResult(url);

			try {
				result.response = RefBitmap.wrap(ImageUtil.decodeBitmap(m.read(key), options), "readfile").annotate("readfile");
			} catch (Exception ex) {
			}

			// A file that fails to decode, or whose bitmap isReleasable(true, ...) reports
			// releasable, is deleted, and the method returns false.
			if (result.response == null || result.response.isReleasable(true, "loadLocalCheck")) {
				FileUtil.deleteFile(filePath);
				remove = false;
			} else {
				// listener must be non-null here; right after onLoaded returns, the reference
				// tagged loadLocalCheck is released.
				listener.onLoaded(result);
				result.response.release("loadLocalCheck");
			}
		}

		if (remove) {
			return true;
		} else {
			return false;
		}
	}

	public static void download(PageContext ctx, String url, String tag, LoadListener listener) {
		enqueueDownload(ctx, url, tag, listener, Priority.LOW, false);
	}

	public static void enqueueDownload(PageContext ctx, String url, String tag, LoadListener listener, Priority policy, boolean isWidthRemoved) {
		if (url == null || url.trim().length() <= 0) {
			return;
		}

		try {
			DownloadTask task = DownloadTask.create(ctx, url, tag, listener, policy, isWidthRemoved);
			TaskExecutor.INSTANCE.enqueue(task, PoolType.Network);
		} catch (Exception ex) {
		}
	}

	public static String getCachePath(BusinessType type, String url, ImageScale options) {
		return CacheManager.getCache(type).getFilePath(ImageUtil.md5Key(url, options));
	}
}
