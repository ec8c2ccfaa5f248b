/*
 * Queued by checkUpdateInBackground, this silently pre-downloads the update package over Wi-Fi. It
 * skips when a check is already running, discards the result, and clears the flag even when the
 * download fails.
 */
package com.selneria.yuikemall.util;

import com.selneria.Holder;

final class BackgroundCheckRunnable implements Runnable{


	// 静默下载，没有任何交互，就算异常也不去提示用户
	@Override
	public void run() {
		if(UpgradeManager.checkingInProgress){

		}
		else{
			UpgradeManager.checkingInProgress = true;
			try{{
				final Holder<String> holder = new Holder<String>();
				UpgradeManager.downloadWithLock(null, null, true, holder);
			}}finally{
				UpgradeManager.checkingInProgress = false;
			}
		}
	}

}
