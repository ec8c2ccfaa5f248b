package com.selneria.yuikemall.appx.fragment;

/**
 * 提供原素个数统计.<br />
 *
 */
public interface Countable {
	/**
	 * 返回要处理的元素总数.
	 * @return 返回元素总数.
	 */
	public int count();
}
