/*
 * Handed to adapter.refreshThen after a Brandlist page arrives; enables load-more while
 * adapter.brandOffset is non-negative, with brands being non-empty as the second flag.
 */
package com.selneria.yuikemall.appx.fragment;

class BrandLoadStateRunnable implements Runnable {
	final ChannelListFragment owner;
	BrandLoadStateRunnable(ChannelListFragment owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.views.listView.setPullLoadMoreEnable(owner.adapter.brandOffset >= 0,
				owner.adapter.brands.size() > 0);
	}
}
