package com.selneria.yuikemall.cache;

/**
 * 加载时的回调函数
 * 
 */
public interface LoadListener {

	/**
	 * 获取到响应数据后的回调函数
	 * 
	 * @param res
	 *            加载到的数据
	 */
	public void onLoaded(LoadResult res);

	/**
	 * ex may be null when no data was produced without an exception.
	 */
	public void onError(String url, Exception ex);
}
