/*
 * Implements the brand flavour of the search strategy used by the product list screen. `load`
 * forces a network fetch of a `Brandlist`, then queues a batch favorite lookup for the returned
 * brands. `handleResult` puts the brands into the adapter, and `updateLoadMore` toggles
 * pull-to-load-more from the list's next cursor. Because the class implements the raw
 * `SearchMode`, each generic entry point casts `YkBase` to `Brandlist` and calls a typed overload.
 */
package com.selneria.yuikemall.activity;

import com.selneria.yuikemall.BrandUrls;
import com.selneria.yuikemall.UserParams;
import com.selneria.yuikemall.appx.BatchFavoriteTask;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.control.YkPullToRefreshListView;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.LoadResult;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.Brandlist;
import com.selneria.yuikemall.model.YkBase;

import java.util.concurrent.locks.ReentrantLock;

class BrandSearchMode implements SearchMode {

	@Override
	public YkBase load(String queryString, ReentrantLock rl, LoadResult loadResult, boolean loadMore, LoaderHost loaderHost, ProductListAdapter adapter) throws SelneriaException {
		// Delegates to the typed request so that callers through the interface and direct callers
		// share one code path.
		return requestSearch(queryString, rl, loadResult, loadMore, loaderHost, adapter);
	}

	@Override
	public void updateLoadMore(YkBase t, YkPullToRefreshListView plistView) {
		// The cast throws ClassCastException if a result from another mode is passed in.
		updateLoadMore((Brandlist)t, plistView);
	}

	@Override
	public void handleResult(YkBase result, boolean loadMore, ProductListAdapter adapter, Runnable workOnFinish) {
		handleResult((Brandlist) result, loadMore, adapter, workOnFinish);
		
	}
	
	@Override
	public String buildUrl(String slug, boolean loadMore, ProductListAdapter adapter) {
		// The cursor for a follow-up page is the adapter's last brand time; a first page always
		// starts from 0. With `loadMore` false, the slug is searched from cursor 0 with a page
		// size of `UserParams.sectionCount`.
		if(loadMore) return BrandUrls.brandSearchUrl(slug, adapter.getLastBrandTime(), UserParams.sectionCount);
		else return BrandUrls.brandSearchUrl(slug, 0, UserParams.sectionCount);
	}
	
	public Brandlist requestSearch(String queryString, ReentrantLock rl, LoadResult loadResult, boolean loadMore, LoaderHost loaderHost, ProductListAdapter adapter) throws SelneriaException {
		// Passes the success code and the empty-search-result code to the loader, and gives it the
		// caller's lock and `LoadResult` so the outcome is recorded there.
		Brandlist categories = DataLoader.loadRequiredWithCallback(queryString, rl, 
				LoadRequest.forceNetwork(), 
				Brandlist.class, 
				loadResult, 
				ResultCode.kCode_Success, 
				ResultCode.kError_SearchResultEmpty);
		
		// Favorite lookup runs after the load and before the result is handed back; the last flag
		// is true only for a fresh search, not for an appended page.
		BatchFavoriteTask.submitBatch(loaderHost, adapter, categories.getBrands(), !loadMore);
		
		return categories;
	}
	
	public void handleResult(Brandlist categories, boolean loadMore, ProductListAdapter adapter, Runnable workOnFinish) {
		// A fresh search replaces the list, while load-more appends; `workOnFinish` is handed to
		// the adapter along with the brands.
		if(!loadMore) adapter.clearItems();
		adapter.addBrand(categories, workOnFinish);		
	}
	
	public void updateLoadMore(Brandlist t, YkPullToRefreshListView plistView) {
		// A negative next cursor marks the last page, so for example -1 disables load-more while 0
		// keeps it on.
		plistView.setPullLoadMoreEnable(t.getNextCursor() >= 0, true);
	}

	@Override
	public boolean hasPaging() {
		return false;
	}
}
