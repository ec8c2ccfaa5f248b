/*
 * Refresh callback; BrandProductPagerAdapter passes one to each fragment.
 */
package com.selneria.yuikemall.appx.fragment;

/**
 * 提供刷新功能.<br />
 *
 */
public interface Refreshable {
	public void refresh();
}
