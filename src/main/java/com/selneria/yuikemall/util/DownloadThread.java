/*
 * run calls the owner's downloadApk on this new thread instead of the caller's.
 */
package com.selneria.yuikemall.util;

class DownloadThread extends Thread {

	final UpgradeManager owner;
	DownloadThread(UpgradeManager owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.downloadApk();
	}

}
