/*
 * Pull listener for the album-add screen: pulling down issues a refresh request with a minimum
 * duration, which resets the album cursor, and reaching the end issues a load-more request that
 * continues from the stored cursor.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.yuikemall.control.PullListener;
import com.selneria.yuikemall.engine.LoadRequest;

//相册宝贝添加页面
class AlbumBabyaddPullListener implements PullListener {

	final AlbumBabyaddActivity activity;

	AlbumBabyaddPullListener(AlbumBabyaddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadStart() {
		activity.requestData(AlbumBabyaddActivity.REFRESH_KEY, activity, LoadRequest.forceNetwork().setMinDuration());
	}

	@Override
	public void onLoadEnd() {
		activity.requestData(AlbumBabyaddActivity.LOAD_MORE_KEY, activity, LoadRequest.forceNetwork());
	}
}
