/*
 * Turns a finished download into listener callbacks. DownloadTask.onFinished builds it with either
 * the bytes or null plus the captured failure, and queues it on the ImageProcSave pool; success
 * yields a LoadResult, and image bytes are first written to the task's storage under its cacheKey.
 */
package com.selneria.yuikemall.cache;

import com.selneria.ErrorLog;

import java.util.concurrent.Callable;

/**
 * 下载完成之后的回调接口
 * 
 */
class DownloadCompletion implements Callable<Object> {

	final DownloadTask task;
	final byte[] data;
	final Exception failure;

	DownloadCompletion(final DownloadTask task, final byte[] bytes, Exception failure) {
		this.task = task;
		this.data = bytes;
		this.failure = failure;
	}

	@Override
	public Object call() throws Exception {

		if (data == null) {
			// 错误
			if (task.listener != null) {
				task.listener.onError(task.url, failure);
				// Unknown-host, connect and socket-timeout failures reach the listener but skip
				// ErrorLog; other non-null failures are logged too.
				if (failure != null && !(failure instanceof java.net.UnknownHostException || failure instanceof java.net.ConnectException || failure instanceof java.net.SocketTimeoutException)) {
					ErrorLog.log("downloadListener", failure);
				}
			}
		} else {
			// 成功
			try {
				LoadResult result = new LoadResult(task.url);
				if (task.type == DataType.STR) {
					result.text = new String(data, "UTF-8");
				} else {
					if (task.type == DataType.IMAGE) {
						// 写入本地缓存
						task.storage.write(task.cacheKey, data);

						// The bitmap is decoded only when the task was not marked started;
						// otherwise response stays null.
						if (!task.isStarted()) {
							result.response = RefBitmap.wrap(ImageUtil.decodeBitmap(data, task.options), "afterDownload");
							if (result.response != null) {
								result.response.annotate("afterDownload");
							}
						}
					}
				}

				if (task.listener != null) {
					task.listener.onLoaded(result);
				}
			} catch (Exception ex) {
				if (task.listener != null) {
					task.listener.onError(task.url, ex);
					if (ex != null && !(ex instanceof java.net.UnknownHostException || ex instanceof java.net.ConnectException || ex instanceof java.net.SocketTimeoutException)) {
						ErrorLog.log("downloadListener", ex);
					}
				}
			}
		}

		return null;
	}
}
