/*
 * Handles the confirm click on the address-delete dialog. It first posts event 10004 with the
 * address, so AddresslistActivity.onMessage drops the row at once. It then asks the activity to
 * send the delete request over the network.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.DialogInterface;

import com.selneria.yuikemall.YuikemallApplication;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.model.Address;

class AddressDeleteDialogListener implements DialogInterface.OnClickListener {

	final AddresslistActivity activity;

	final Address address;

	AddressDeleteDialogListener(AddresslistActivity activity, Address address) {
		this.activity = activity;
		this.address = address;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		YuikemallApplication.instance.postEvent(10004, address);
		activity.requestData(AddresslistActivity.DELETE_KEY, activity, LoadRequest.forceNetwork(), address);
	}
}
