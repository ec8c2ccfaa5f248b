/*
 * Handed to adapter.refreshThen after a ShareGroup page arrives; enables load-more while
 * adapter.productOffset is non-negative, with shares being non-empty as the second flag.
 */
package com.selneria.yuikemall.appx.fragment;

class ShareLoadStateRunnable implements Runnable {
	final ChannelListFragment owner;
	ShareLoadStateRunnable(ChannelListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.views.listView.setPullLoadMoreEnable(owner.adapter.productOffset >= 0,
				owner.adapter.shares.size() > 0);
	}
}
