/*
 * Runs after the album adapter updates and enables load-more only while the activity's cursor is 0
 * or more, so a negative cursor stops paging.
 */
package com.selneria.yuikemall.appx.fragment;

//相册宝贝添加页面
class AlbumBabyaddRefreshCallback implements Runnable {

	final AlbumBabyaddActivity activity;

	AlbumBabyaddRefreshCallback(AlbumBabyaddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.contentViews.listView.setPullLoadMoreEnable(activity.cursor >= 0, true);
	}
}
