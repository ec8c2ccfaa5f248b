/*
 * Single callback fired when a timed action completes.
 */
package com.selneria.yuikemall.control;

public interface TimerCallback {
	void onComplete();
}
