/*
 * On a press, tells its owner to start the download thread; which dialog and which button are
 * ignored.
 */
package com.selneria.yuikemall.util;

import android.content.DialogInterface;

/**
 * Confirm button of the update dialog: starts downloading the new apk.
 */
class UpdateClickListener implements DialogInterface.OnClickListener {

	final UpgradeManager owner;
	UpdateClickListener(UpgradeManager owner){
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.startDownloadThread();
	}

}
