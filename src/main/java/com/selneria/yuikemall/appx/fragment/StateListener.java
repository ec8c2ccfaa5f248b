/*
 * Callbacks for the stages of a load: start, success, failure or an empty result.
 */
package com.selneria.yuikemall.appx.fragment;

public interface StateListener {
	void onLoadStart();
	void onLoadSuccess();
	void onLoadFailed();
	void onLoadEmpty();
}
