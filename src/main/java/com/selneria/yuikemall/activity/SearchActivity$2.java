/*
 * Applies a finished result's paging state to the list's load-more control through the current
 * search mode; onSuccess passes it to handleResult.
 */
package com.selneria.yuikemall.activity;

import com.selneria.yuikemall.model.YkBase;

class SearchActivity$2 implements Runnable {
	final SearchActivity activity;
	final Object result;

	SearchActivity$2(SearchActivity activity, Object result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public void run() {
		activity.searchMode.updateLoadMore((YkBase)result, activity.views.listView);
	}
}
