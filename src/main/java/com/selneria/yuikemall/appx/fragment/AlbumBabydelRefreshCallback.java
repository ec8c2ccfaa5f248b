/*
 * Runs after the product adapter updates and enables load-more only while the activity's cursor is
 * 0 or more, so a negative cursor stops paging.
 */
package com.selneria.yuikemall.appx.fragment;

//相册宝贝删除页面
class AlbumBabydelRefreshCallback implements Runnable {

	final AlbumBabydelActivity activity;

	AlbumBabydelRefreshCallback(AlbumBabydelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.contentViews.listView.setPullLoadMoreEnable(activity.cursor >= 0, true);
	}
}
