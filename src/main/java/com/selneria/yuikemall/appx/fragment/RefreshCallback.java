/*
 * Declares hooks for the start and the end of a refresh.
 */
package com.selneria.yuikemall.appx.fragment;

interface RefreshCallback {
	void onRefresh();
	void onRefreshFinished(boolean secondAgain);
}
