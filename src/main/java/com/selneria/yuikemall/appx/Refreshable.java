/*
 * A pair of calls for suspending and resuming an implementer's loading work.
 */
package com.selneria.yuikemall.appx;

public interface Refreshable {
	public void pauseLoading();
	public void resumeLoading();
}
