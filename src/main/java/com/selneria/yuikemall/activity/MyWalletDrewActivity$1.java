/*
 * Dialog button listener that closes the withdrawal screen; it is passed to the dialog shown after
 * a successful withdrawal.
 */
package com.selneria.yuikemall.activity;

import android.content.DialogInterface;

class MyWalletDrewActivity$1 implements DialogInterface.OnClickListener {
	final MyWalletDrewActivity activity;

	MyWalletDrewActivity$1(MyWalletDrewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
