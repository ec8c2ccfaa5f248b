/*
 * Callback pair signalling when a load starts and ends.
 */
package com.selneria.yuikemall.control;

public interface PullListener {
	public void onLoadStart();
	public void onLoadEnd();
}
