/*
 * Pull listener for the address list: pulling down reloads the list from the network with a
 * minimum duration, and reaching the end does nothing because load-more is disabled there.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.yuikemall.control.PullListener;
import com.selneria.yuikemall.engine.LoadRequest;

class AddressPullListener implements PullListener {

	final AddresslistActivity activity;

	AddressPullListener(AddresslistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadStart() {
		activity.requestData(AddresslistActivity.LOAD_KEY, activity, LoadRequest.forceNetwork().setMinDuration());
	}

	@Override
	public void onLoadEnd() {
	}
}
