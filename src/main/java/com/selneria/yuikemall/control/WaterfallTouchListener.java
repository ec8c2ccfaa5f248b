/*
 * Fling-state and stop notifications; onScrollStop returns a boolean result to the caller.
 */
package com.selneria.yuikemall.control;

public interface WaterfallTouchListener {
	public void onScrollFlying(WaterfallScrollView panel, boolean scrolling, boolean drawerState);
	public boolean onScrollStop(WaterfallScrollView panel);
}
