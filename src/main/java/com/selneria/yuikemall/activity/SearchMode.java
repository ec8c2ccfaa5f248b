/*
 * Strategy contract for one kind of search. Implementations build the request URL, load and parse
 * the result, put it into the adapter (clearing on a fresh search), and set the list's load-more
 * state. `T` is the parsed result type.
 */
package com.selneria.yuikemall.activity;

import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.control.YkPullToRefreshListView;
import com.selneria.yuikemall.engine.LoadResult;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.YkBase;

import java.util.concurrent.locks.ReentrantLock;

public interface SearchMode<T extends YkBase> {

	public  T load(String queryString, ReentrantLock rl, LoadResult loadResult, boolean loadMore, LoaderHost loaderHost, ProductListAdapter adapter) throws SelneriaException ;
	
	public String buildUrl(String slug, boolean loadMore, ProductListAdapter adapter);

	public void updateLoadMore(T t, YkPullToRefreshListView plistView);
	
	public void handleResult(T result, boolean loadMore, ProductListAdapter adapter, Runnable workOnFinish);
	
	/**
	 * Reports whether this mode pages its results; the brand mode answers false and the product
	 * mode answers true.
	 */
	public boolean hasPaging();
	
}
