/*
 * Pure callback contract with no shared state: implementers keep any state themselves, and the
 * interface fixes no call order.
 */
package com.selneria.yuikemall;

import android.os.Message;

/**
 * A page that follows the app's show/hide lifecycle and receives the messages EventCenter posts.
 */
public interface LifecycleAware {
	public void onShow();
	public void onHide();
	public void onMessage(Message msg);
}
