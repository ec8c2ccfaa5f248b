package com.selneria.yuikemall.activity;

/**
 * ShakeActivity implements this and ignores shakes while paused or busy.
 */
public interface ShakeListener {
	/**
	 * Called when the device is shaken.
	 */
	void onShake();
}
