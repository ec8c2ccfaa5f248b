/*
 * Lets a fragment tell its host about scroll direction and refreshed content.
 */
package com.selneria.yuikemall.appx.fragment;

public interface FragmentCallback {
	public void onScrollUp();
	public void onScrollDown();
	public void onContentRefreshed();
}
