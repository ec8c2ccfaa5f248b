/*
 * Defines a prioritized download of one URL, fetched as bytes by an inline loader and handed to
 * listeners through a second queued task. The factories pick STR or IMAGE, and the private
 * constructor chain builds the loader and passes it to PriorityTask. When the task finishes,
 * onFinished reads the future's result, drops non-image bytes for IMAGE tasks and queues a
 * DownloadCompletion on the ImageProcSave pool, so IMAGE tasks need setStorage before they
 * complete.
 */
package com.selneria.yuikemall.cache;

import android.os.Bundle;

import com.selneria.AppCore;
import com.selneria.yuikemall.AppParameter;
import com.selneria.yuikemall.DebugFlags;
import com.selneria.yuikemall.StatsReporter;
import com.selneria.yuikemall.engine.OkHttpLoader;
import com.selneria.yuikemall.engine.PlainHttpLoader;
import com.selneria.yuikemall.util.FileUtil;
import com.selneria.yuikemall.util.ImageHelper;
import com.selneria.yuikemall.util.QueryParser;

import java.io.InputStream;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/**
 * 数据下载任务
 * 
 */

public final class DownloadTask extends PriorityTask {

	/**
	 * 数据下载接口返回的数据类型
	 */
	protected final DataType type;

	/**
	 * 数据下载url
	 */
	protected final String url;

	/**
	 * 任务创建时的回调
	 */
	protected final LoadListener listener;

	/**
	 * 下载任务
	 */
	protected final LoadCallable loader;

	/**
	 * 构造指定的下载任务
	 * 
	 * @param ctx
	 *            上下文
	 * @param url
	 *            下载链接
	 * @param tag
	 *            任务关联类型
	 * @param listener
	 *            下载完成回调
	 * @param loader
	 *            任务
	 * @param type
	 *            下载数据类型
	 * @param policy
	 *            规则
	 */
	private DownloadTask(PageContext ctx, String url, String tag, LoadListener listener, LoadCallable loader, DataType type, Priority policy) {
		super(ctx, tag, loader, policy);

		this.url = url;
		this.listener = listener;
		this.loader = loader;
		this.type = type;
	}

	public static final DownloadTask create(PageContext ctx, String url, String tag, LoadListener listener, Priority policy, boolean isWidthRemoved) {
		return new DownloadTask(ctx, url, tag, listener, DataType.STR, policy, isWidthRemoved);
	}

	/**
	 * The options field is set after construction and later drives bitmap scaling in
	 * DownloadCompletion.
	 */
	public static final DownloadTask createImage(PageContext ctx, String url, String tag, LoadListener listener, Priority policy, ImageScale options, boolean isWidthRemoved) {
		DownloadTask task = new DownloadTask(ctx, url, tag, listener, DataType.IMAGE, policy, isWidthRemoved);
		task.options = options;
		return task;
	}

	// 图片类型的回调有些方法是要做特殊设置的
	public ImageScale options;

	/**
	 * Wraps the fetch in an anonymous LoadCallable, then records isWidthRemoved as cacheEnabled
	 * and the url on the stored loader.
	 */
	private DownloadTask(PageContext ctx, final String url, String tag, LoadListener listener, final DataType type, Priority policy, final boolean isWidthRemoved) {
		this(ctx, url, tag, listener, new LoadCallable() {
			@Override
			public Object call() throws Exception {
				byte[] bytesData = null;
				// Sleeps in 10 ms steps while the shared static waiting flag is true, holding back
				// every download that reaches this point.
				while (waiting) {
					try {
						Thread.sleep(10);
					} catch (Exception ex) {
					}
				}

				boolean isNewLoader = true;
				boolean loader_ret = true;
				// The "default" setting clears the flag, any other value including the fallback
				// "null" sets it, and the debug switch can then force it off; true selects
				// PlainHttpLoader, false selects OkHttpLoader.
				String loader_str = AppParameter.general_http_xtypev2.getValueOr("null");
				if (loader_str.equals("okhttp")) {
					loader_ret = true;
				} else if (loader_str.equals("default")) {
					loader_ret = false;
				} else {
					loader_ret = true;
				}

				isNewLoader = loader_ret;
				if (DebugFlags.isNotOkhttp()) {
					isNewLoader = false;
				}

				long beginTime = System.currentTimeMillis();
				// Absolute paths are read from disk, the fixed local-image URL prefix maps to a
				// raw resource, and everything else goes over HTTP.
				if (url != null && url.startsWith("/")) {
					bytesData = FileUtil.readFileBytes(url);
				} else {
					if (url != null && url.startsWith("http://www.localimage.com/?")) {
						bytesData = assets(url);
					} else {
						if (isNewLoader) {
							bytesData = PlainHttpLoader.getBytes(url, isWidthRemoved);
						} else {
							bytesData = OkHttpLoader.getBytes(AppCore.context, url, isWidthRemoved);
						}
					}
				}
				long endTime = System.currentTimeMillis();
				StatsReporter.reportApiTime(beginTime, endTime, url, isNewLoader);
				if (isWidthRemoved && DebugFlags.isDevelopKey()) {
				}
				return bytesData;
			}

			// Reads the raw resource named by the resid query parameter; a missing or zero resid
			// yields null, and a non-numeric one throws NumberFormatException out of call.
			private byte[] assets(final String url) throws Exception {
				byte[] ret = null;
				Bundle b = QueryParser.parseUri(url);
				if (b != null && b.containsKey("resid")) {
					String s = b.getString("resid");
					int resid = Integer.parseInt(s == null ? "0" : s);
					if (resid != 0) {
						InputStream in = null;
						try {
							in = AppCore.context.getResources().openRawResource(resid);
							ret = PlainHttpLoader.readStream(in);
						} finally {
							if (in != null) {
								in.close();
							}
						}
					}
				}
				return ret;
			}

		}, type, policy);

		loader.cacheEnabled = isWidthRemoved;
		loader.url = url;
	}

	/**
	 * Switch shared by all tasks; while it is true, loaders wait before fetching.
	 */
	static boolean waiting = false;

	MultiLevelCache storage = null;

	String cacheKey = null;

	/**
	 * IMAGE tasks need this before completion; a null storage makes the cache write throw, and the
	 * listener then gets onError.
	 */
	public void setStorage(MultiLevelCache m, String key) {
		storage = m;
		cacheKey = key;
	}

	@Override
	protected void onFinished() {
		byte[] bytes = null;

		Exception ex2 = null;
		try {
			// Failures from the loader arrive as ExecutionException and are passed on as the
			// completion's failure.
			bytes = (byte[]) get();
		} catch (InterruptedException | ExecutionException | CancellationException ex) {
			ex2 = ex;
		}

		if (this.type == DataType.IMAGE) {
			// Bytes not recognized as image data become null, so the completion reports an error,
			// possibly with a null exception.
			if (!ImageHelper.isImageData(bytes)) {
				bytes = null;
			}
			if (isStarted()) {
			}
		}

		DownloadCompletion completion = new DownloadCompletion(this, bytes, ex2);

		PoolTask t = new PoolTask(this.getExecutor(), this.getTag(), completion, this.getPolicy());
		TaskExecutor.INSTANCE.enqueue(t, PoolType.ImageProcSave);
	}
}
