/*
 * Sends one request to the URL that VisitPostApi builds from a type name and an item id. The type
 * name is "product", "activity", "album" or "brand". The static fetch methods start each request
 * through LoaderHost.startRequest, using ItemViewHolder.collectAdd as the action and a
 * forced-network request. loadItem runs on the background side and returns the filled LoadResult.
 * handleResult has no body, so a success shows nothing, while onError deals with session and other
 * failures.
 */
package com.selneria.yuikemall.appx;

import com.selneria.yuikemall.VisitPostApi;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.LoadResult;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.ActivityInfo;
import com.selneria.yuikemall.model.Album;
import com.selneria.yuikemall.model.Brand;
import com.selneria.yuikemall.model.ProductItem;

import java.util.concurrent.locks.ReentrantLock;

public class ItemFetchCallback implements RequestCallback<LoadResult> {
	private final LoaderHost host;
	private final String typeName;
	private final long itemId;

	/**
	 * Private, so the static fetch methods are the only way to create an instance.
	 */
	private ItemFetchCallback(LoaderHost host, String typeName, long itemId) {
		this.host = host;
		this.typeName = typeName;
		this.itemId = itemId;
	}
	
	/**
	 * type and param are ignored: the URL depends only on the typeName and itemId fixed at
	 * construction.
	 */
	public LoadResult loadItem(int type, Object param, ReentrantLock netLock, LoadRequest netContext) throws SelneriaException {
		String url = VisitPostApi.getVisitPostUrl(typeName, itemId);
		LoadResult result = new LoadResult();
		DataLoader.loadInto(url, netLock, netContext, result);
		return result;
	}
	
	public void handleResult(int type, LoadResult result, Object param, LoadRequest netContext) {
	}
	
	@Override
	public LoadResult execute(int type, Object param, ReentrantLock netLock, LoadRequest netContext) throws SelneriaException {
		return loadItem(type, param, netLock, netContext);
	}


	@Override
	public void onSuccess(int type, LoadResult result, Object param, LoadRequest netContext) {
		handleResult(type, result, param, netContext);
	}

	@Override
	public void onError(int type, SelneriaException exception, Object param, LoadRequest netContext) {
		// A session error first calls AccountManager.onLoginSuccess with the host. Every error
		// except code -2147483643, the session one included, then shows its own toast.
		if (exception != null && exception.getCode() == ResultCode.session_illegal.code) {
			AccountManager.onLoginSuccess(host);
		}
		if (exception != null && exception.getCode() != -2147483643)
			exception.showToast(host.getHostActivity());
	}


	/**
	 * A null item is ignored and no request starts; the same holds for the other fetch methods.
	 */
	public static void fetchProduct(LoaderHost host, ProductItem item) {
		if (item != null) {
			host.startRequest(ItemViewHolder.collectAdd, new ItemFetchCallback(host, "product", item.getId()), LoadRequest.forceNetwork());
		}
	}

	public static void fetchActivity(LoaderHost host, ActivityInfo item) {
		if (item != null) {
			host.startRequest(ItemViewHolder.collectAdd, new ItemFetchCallback(host, "activity", item.getId()), LoadRequest.forceNetwork());
		}
	}

	public static void fetchAlbum(LoaderHost host, Album item) {
		if (item != null) {
			host.startRequest(ItemViewHolder.collectAdd, new ItemFetchCallback(host, "album", item.getId()), LoadRequest.forceNetwork());
		}
	}

	public static void fetchBrand(LoaderHost host, Brand item) {
		if (item != null) {
			host.startRequest(ItemViewHolder.collectAdd, new ItemFetchCallback(host, "brand", item.getId()), LoadRequest.forceNetwork());
		}
	}
}
