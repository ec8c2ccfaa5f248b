/*
 * Adds an active-state query to Refreshable's pause and resume calls.
 */
package com.selneria.yuikemall.appx;

public interface ActiveLifecycleListener extends Refreshable {
	public boolean isActive();
}
