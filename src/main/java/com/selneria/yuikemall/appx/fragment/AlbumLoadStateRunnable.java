/*
 * Handed to adapter.refreshThen after an AlbumGroup page arrives; enables load-more while
 * adapter.activityOffset is non-negative, with albums being non-empty as the second flag.
 */
package com.selneria.yuikemall.appx.fragment;

class AlbumLoadStateRunnable implements Runnable {
	final ChannelListFragment owner;
	AlbumLoadStateRunnable(ChannelListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.views.listView.setPullLoadMoreEnable(owner.adapter.activityOffset >= 0,
				owner.adapter.albums.size() > 0);
	}
}
