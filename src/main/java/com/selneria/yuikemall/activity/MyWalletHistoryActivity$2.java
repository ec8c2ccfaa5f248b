/*
 * Turns load-more on only while the activity's next-page offset is non-negative; it is handed to
 * the adapter with each page.
 */
package com.selneria.yuikemall.activity;

class MyWalletHistoryActivity$2 implements Runnable {
	final MyWalletHistoryActivity activity;

	MyWalletHistoryActivity$2(MyWalletHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.views.listView.setPullLoadMoreEnable(activity.offset >= 0, true);
	}
}
