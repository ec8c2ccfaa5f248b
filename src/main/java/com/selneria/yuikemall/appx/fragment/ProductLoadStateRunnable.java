/*
 * Handed to adapter.refreshThen after a ProductList2 page arrives; enables load-more while
 * adapter.shareOffset is non-negative, with products being non-empty as the second flag.
 */
package com.selneria.yuikemall.appx.fragment;

class ProductLoadStateRunnable implements Runnable {
	final ChannelListFragment owner;
	ProductLoadStateRunnable(ChannelListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.views.listView.setPullLoadMoreEnable(owner.adapter.shareOffset >= 0,
				owner.adapter.products.size() > 0);
	}
}
