/*
 * Handed to adapter.refreshThen after an ActivityList page arrives; enables load-more while
 * adapter.albumOffset is non-negative, with activities being non-empty as the second flag.
 */
package com.selneria.yuikemall.appx.fragment;

class ActivityLoadStateRunnable implements Runnable {
	final ChannelListFragment owner;
	ActivityLoadStateRunnable(ChannelListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.views.listView.setPullLoadMoreEnable(owner.adapter.albumOffset >= 0,
				owner.adapter.activities.size() > 0);
	}
}
