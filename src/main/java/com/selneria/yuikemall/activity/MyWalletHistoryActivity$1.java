/*
 * Pull listener for the wallet history list: pulling down reloads from the start under refreshKey
 * with setMinDuration, and reaching the end asks for the next page under loadMoreKey.
 */
package com.selneria.yuikemall.activity;

import com.selneria.yuikemall.control.PullListener;
import com.selneria.yuikemall.engine.LoadRequest;

class MyWalletHistoryActivity$1 implements PullListener {
	final MyWalletHistoryActivity activity;

	MyWalletHistoryActivity$1(MyWalletHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadStart() {
		activity.loadAsync(MyWalletHistoryActivity.refreshKey, activity, LoadRequest.forceNetwork().setMinDuration());
	}

	@Override
	public void onLoadEnd() {
		activity.loadAsync(MyWalletHistoryActivity.loadMoreKey, activity, LoadRequest.forceNetwork());
	}
}
