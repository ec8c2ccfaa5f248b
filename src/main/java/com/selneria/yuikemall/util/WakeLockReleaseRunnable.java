/*
 * Posted by downloadApk ten seconds after a download attempt ends, it releases the wake lock that
 * kept the screen on.
 */
package com.selneria.yuikemall.util;

import android.os.PowerManager;

class WakeLockReleaseRunnable implements Runnable{
	final UpgradeManager owner;
	final PowerManager.WakeLock wakeLock;

	WakeLockReleaseRunnable(UpgradeManager owner, PowerManager.WakeLock wakeLock){
		this.owner = owner;
		this.wakeLock = wakeLock;
	}

	@Override
	public void run() {
		wakeLock.release();
	}
}
