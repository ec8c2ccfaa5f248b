/*
 * Implements the product flavour of the search strategy. It fetches a `SubCategoryList` over the
 * network, fills the adapter with products, and drives pull-to-load-more from the next cursor.
 * Unlike the brand mode, it starts no favorite batch and reports paging support. The generic
 * interface methods cast `YkBase` to `SubCategoryList` and forward to typed overloads.
 */
package com.selneria.yuikemall.activity;

import com.selneria.yuikemall.SearchUrls;
import com.selneria.yuikemall.UserParams;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.control.YkPullToRefreshListView;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.LoadResult;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.SubCategoryList;
import com.selneria.yuikemall.model.YkBase;

import java.util.concurrent.locks.ReentrantLock;

class ProductSearchMode implements SearchMode {

	@Override
	public YkBase load(String queryString, ReentrantLock rl, LoadResult loadResult, boolean loadMore, LoaderHost loaderHost, ProductListAdapter adapter) throws SelneriaException {
		return requestProducts(queryString, rl, loadResult, loadMore, loaderHost, adapter);
	}

	@Override
	public void updateLoadMore(YkBase t, YkPullToRefreshListView plistView) {
		updateLoadMore((SubCategoryList)t, plistView);
	}

	@Override
	public void handleResult(YkBase result, boolean loadMore, ProductListAdapter adapter, Runnable workOnFinish) {
		handleResult((SubCategoryList) result, loadMore, adapter, workOnFinish);
		
	}
	
	@Override
	public String buildUrl(String slug, boolean loadMore, ProductListAdapter adapter) {
		// A follow-up page resumes from the adapter's last product time, and a first page uses
		// cursor 0. Both use the shared page size.
		if(loadMore) return SearchUrls.categorySearchUrl(slug, adapter.getLastProductTime(), UserParams.sectionCount);
		else return SearchUrls.categorySearchUrl(slug, 0, UserParams.sectionCount);
	}

	public SubCategoryList requestProducts(String queryString, ReentrantLock rl, LoadResult loadResult, boolean loadMore, LoaderHost loaderHost, ProductListAdapter adapter) throws SelneriaException {
		// Network is forced so that search results never come from cache. Both success and an
		// empty search result are passed as codes for the loader.
		SubCategoryList categories = DataLoader.loadRequiredWithCallback(queryString, rl, 
				LoadRequest.forceNetwork(), 
				SubCategoryList.class, 
				loadResult, 
				ResultCode.kCode_Success, 
				ResultCode.kError_SearchResultEmpty);
		
		return categories;
	}
	
	public void handleResult(SubCategoryList categories, boolean loadMore, ProductListAdapter adapter, Runnable workOnFinish) {
		// Clearing only on a fresh search lets load-more pages accumulate in the adapter.
		if(!loadMore) adapter.clearItems();
		adapter.addProduct(categories, workOnFinish);		
	}
	
	public void updateLoadMore(SubCategoryList t, YkPullToRefreshListView plistView) {
		// Load-more stays enabled while the server returns a cursor of 0 or more.
		plistView.setPullLoadMoreEnable(t.getNextCursor() >= 0, true);
	}

	@Override
	public boolean hasPaging() {
		return true;
	}
}
