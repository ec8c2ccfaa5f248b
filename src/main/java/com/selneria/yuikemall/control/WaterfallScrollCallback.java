/*
 * Notifications for the start and end of scrolling in a WaterfallScrollView.
 */
package com.selneria.yuikemall.control;

public interface WaterfallScrollCallback {
	public void onScrollStart(WaterfallScrollView panel);
	public void onScrollEnd(WaterfallScrollView panel);
}
