/*
 * Callback that reports an offset together with the maximum offset.
 */
package com.selneria.yuikemall.control;

public interface PositionListener {
	public void onOffsetChanged(int offset, int maxOffset);
}
