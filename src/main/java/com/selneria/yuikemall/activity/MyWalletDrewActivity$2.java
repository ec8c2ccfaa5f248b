/*
 * Carries the withdrawal form values captured at submit time into the pay-password dialog. Once a
 * PIN is entered it builds the withdrawal URL and starts the draw request on the activity, whose
 * execute and onSuccess then handle it.
 */
package com.selneria.yuikemall.activity;

import com.selneria.yuikemall.WalletApi;
import com.selneria.yuikemall.appx.PayPasswordCallback;
import com.selneria.yuikemall.engine.LoadRequest;

class MyWalletDrewActivity$2 implements PayPasswordCallback {
	final MyWalletDrewActivity activity;
	final String bankName;
	final String bankBranchName;
	final String bankAccountName;
	final String bankOwnerName;
	final String bankOwnerPhone;
	final String amountstr;

	MyWalletDrewActivity$2(MyWalletDrewActivity activity, String bankName, String bankBranchName, String bankAccountName,
			String bankOwnerName, String bankOwnerPhone, String amountstr) {
		this.activity = activity;
		this.bankName = bankName;
		this.bankBranchName = bankBranchName;
		this.bankAccountName = bankAccountName;
		this.bankOwnerName = bankOwnerName;
		this.bankOwnerPhone = bankOwnerPhone;
		this.amountstr = amountstr;
	}

	@Override
	public void onPinEntered(String payPassword) {
		// The PIN and the captured values, some of them null or empty in personal mode, all go to
		// WalletApi to build the request URL.
		String url = WalletApi.getWithdrawCashUrl(payPassword, bankName, bankBranchName, bankAccountName, bankOwnerName, bankOwnerPhone, amountstr);
		// The URL is the extra argument that reaches execute as param for the draw key.
		activity.loadAsync(MyWalletDrewActivity.drawKey, activity, LoadRequest.forceNetwork(), url);
	}

	/**
	 * Cancelling the PIN entry sends nothing and leaves the form as it is.
	 */
	@Override
	public void onCancel() {
	}
}
