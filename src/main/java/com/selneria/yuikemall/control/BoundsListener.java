/*
 * Callback that receives a new width, height, left and top.
 */
package com.selneria.yuikemall.control;

public interface BoundsListener {
	public void onBoundsChanged(int width, int height, int left, int top);
}
