/*
 * Callable base carrying the url and cache flag that DownloadTask sets.
 */
package com.selneria.yuikemall.cache;

import java.util.concurrent.Callable;

/**
 * 加载任务
 * 
 */
abstract class LoadCallable implements Callable<Object> {
	protected String url = null;
	protected boolean cacheEnabled = false;
}
