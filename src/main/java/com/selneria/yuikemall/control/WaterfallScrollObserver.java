/*
 * Adds scroll-distance and idle notifications to the start and end callbacks.
 */
package com.selneria.yuikemall.control;

public interface WaterfallScrollObserver extends WaterfallScrollCallback {
	public void onScrolled(WaterfallScrollView panel, int scrollDistance);
	public void onScrollIdle(WaterfallScrollView panel);
}
