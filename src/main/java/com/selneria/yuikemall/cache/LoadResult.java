/*
 * Holds the request url plus text for string downloads or a bitmap for images.
 */
package com.selneria.yuikemall.cache;

/**
 * 访问网络后的结果
 * 
 */
public final class LoadResult {

	/**
	 * 请求数据的原始url
	 */
	public String url;

	/**
	 * 下载的字符串结果
	 */
	public String text;

	/**
	 * 下载的图片结果
	 */
	public RefBitmap response;

	public LoadResult(String url) {
		this.url = url;
	}

}
