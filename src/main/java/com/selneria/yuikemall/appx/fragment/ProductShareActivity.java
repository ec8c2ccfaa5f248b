/*
 * Lists products for the signed-in user in pages, using an offset cursor kept in nextOffset.
 * execute delegates to loadProducts, which fetches one page, advances the cursor and merges the
 * page's display scale into productCache. onSuccess hands the page to onProductsLoaded, which
 * replaces the adapter items for a REFRESH page and appends them otherwise. Pull refresh and
 * load-more start disabled; load-more is enabled after a successful page while the cursor is
 * non-negative, and disabled again by onError.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;

import com.selneria.yuikemall.UserParams;
import com.selneria.yuikemall.UserApi;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.control.PullListener;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.DisplayScale;
import com.selneria.yuikemall.model.ProductList2;

import java.util.concurrent.locks.ReentrantLock;

public class ProductShareActivity extends BaseListViewActivity implements RequestCallback {
	
	/**
	 * execute, onProductsLoaded and the listener tell requests apart by these keys' pageIndex.
	 */
	static final PageKey REFRESH = new PageKey(1, 1);
	static final PageKey LOAD_MORE = new PageKey(2, 1);
	
	private DateGroupedOrderAdapter adapter = null;
	
	/**
	 * Cursor for the next request; load-more is enabled only while it is 0 or more, so a negative
	 * cursor from the server ends paging.
	 */
	long nextOffset = 0;
	
	/**
	 * Collects display scale data from every loaded page, including pages loaded after a refresh.
	 */
	private final DisplayScale productCache = new DisplayScale();
	
	@Override
	public Object execute(int pageIndex, Object extra, ReentrantLock abortLock, LoadRequest request) throws SelneriaException {
		return this.loadProducts(pageIndex, extra, abortLock, request);
	}

	@Override
	public void onSuccess(int pageIndex, Object data, Object extra, LoadRequest request) {
		onProductsLoaded(pageIndex, (ProductList2)data, extra, request);
	}
	
	@Override
	protected ViewVisibilities buildVisibility() {
		ViewVisibilities visibilities = new ViewVisibilities(this);
		visibilities.visibilityD = Visibility.VISIBLE;
		visibilities.visibilityK = Visibility.VISIBLE;
		
		visibilities.visibilityE = Visibility.VISIBLE;
		return visibilities;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		contentViews.titleView.setText(2131296649);
		contentViews.statusBox.setScaledPadding(2130838641, 0, 7, 8, 9);
		contentViews.statusBox.setOnClickListener(finishClickListener);
		contentViews.statusLabel.setText("关闭");
		
		contentViews.listView.setPullRefreshEnable(false);
		contentViews.listView.setPullLoadMoreEnable(false, false);
		contentViews.listView.setXListViewListener(new PullListener() {
			@Override
			public void onLoadStart() {
				// Pull-to-refresh reloads from the start with a minimum duration; pulling at the
				// end requests the next page.
				loadAsync(REFRESH, ProductShareActivity.this, LoadRequest.forceNetwork().setMinDuration());
			}
			@Override
			public void onLoadEnd() {
				loadAsync(LOAD_MORE, ProductShareActivity.this, LoadRequest.forceNetwork());
			}
		});
		

		adapter = new DateGroupedOrderAdapter(this, this);
		contentViews.listView.setAdapter(adapter);
		
		// The first load uses the REFRESH key so the cursor starts at 0.
		loadAsync(REFRESH, ProductShareActivity.this, LoadRequest.forceNetwork());
		
	}

	
	
	public ProductList2 loadProducts(int pageIndex, Object extra, ReentrantLock abortLock, LoadRequest request) throws SelneriaException {
		
		String url = null;
		
		// Both branches build the same URL, but a refresh first resets the cursor to 0, so it
		// fetches the first page; load-more uses the cursor left by the previous page.
		if(pageIndex == REFRESH.pageIndex)
		{
			nextOffset = 0; //在这里重置
			url = UserApi.getProductUrl(AccountManager.getCurrentUserId(), nextOffset, UserParams.sectionCount);
		}
		else
		{
			url = UserApi.getProductUrl(AccountManager.getCurrentUserId(), nextOffset, UserParams.sectionCount);
		}
		ProductList2 list = DataLoader.load(url, abortLock, request, ProductList2.class);
		// The runnable in onProductsLoaded reads this updated cursor to decide whether more pages
		// exist.
		nextOffset = list.getNextCursor();
		
		productCache.mergeFrom(list.getDisplayScale());
		
		return list;
	}
	
	public void onProductsLoaded(int pageIndex, ProductList2 result, Object saved, LoadRequest request) {
		
		
		contentViews.listView.stopRefresh();
		contentViews.listView.stopLoadMore();

		
		// Passed to the adapter with the items; it enables load-more only when nextOffset is 0 or
		// more.
		Runnable after = new Runnable() {
			@Override
			public void run() {
				contentViews.listView.setPullLoadMoreEnable(nextOffset >= 0, true);
				
			}
		};
		
		if(pageIndex == REFRESH.pageIndex) {
			contentViews.listView.setRefreshTime(getPageName());
			adapter.setItem(result, after);
		} else {
			adapter.addItem(result, after);
		}
	}
	@Override
	public void onError(int pageIndex, SelneriaException ex, Object extra, LoadRequest request) {
		// A session_illegal code calls AccountManager.onLoginSuccess before the usual handling.
		if(ex!=null&&ex.getCode() == com.selneria.yuikemall.engine.ResultCode.session_illegal.code) {
			AccountManager.onLoginSuccess (this);
		}
		// An error with code -2147483643 skips the toast and leaves the pull indicators untouched;
		// a null error skips the toast but still stops them and disables load-more.
		if(ex==null||ex.getCode()!=-2147483643) {
			if(ex!=null) {
				ex.showToast(this);
			}

			contentViews.listView.stopRefresh();
			contentViews.listView.stopLoadMore();
			contentViews.listView.setPullLoadMoreEnable(false, false);
		}
	}
}
