/*
 * Pull listener for search results: pull-down does nothing, and reaching the list end requests the
 * next page under loadMoreKey.
 */
package com.selneria.yuikemall.activity;

import com.selneria.yuikemall.control.PullListener;
import com.selneria.yuikemall.engine.LoadRequest;

class SearchActivity$1 implements PullListener {
	final SearchActivity activity;

	SearchActivity$1(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadStart() {
	}

	@Override
	public void onLoadEnd() {
		activity.loadAsync(SearchActivity.loadMoreKey, activity, LoadRequest.forceNetwork());
	}
}
