/*
 * Runs isUpdateAvailable off the main thread, then asks the handler for the update dialog (message
 * 1) or, only on forced checks, for the up-to-date notice (message 3).
 */
package com.selneria.yuikemall.util;

class CheckUpdateThread extends Thread {

	final UpgradeManager owner;
	CheckUpdateThread(UpgradeManager owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.isUpdateAvailable(owner.activity)) {
			owner.handler.sendEmptyMessage(1);
		}
		else if (owner.forceUpdate){
			owner.handler.sendEmptyMessage(3);
		}
	}

}
