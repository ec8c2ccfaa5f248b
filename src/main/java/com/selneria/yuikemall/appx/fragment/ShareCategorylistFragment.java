/*
 * Loads the whole share category list in a single request and shows it in a pull-to-refresh list
 * with no paging. buildView inflates the layout, wires up the list and adapter, and clears the
 * loaded flag. onStart then sends the first request only while that flag is unset, and a pull-down
 * sends it again. execute and onSuccess only delegate to requestCategories and onCategoriesLoaded.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.ActivityUrls;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.control.PullListener;
import com.selneria.yuikemall.control.YkPullToRefreshListView;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.ShareCategory;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public final class ShareCategorylistFragment extends BaseFragment implements RequestCallback{
	final static PageKey refreshRequest = new PageKey(1, 1);
	YkPullToRefreshListView listView = null;

	private ShareCategoryAdapter2 adapter = null;
	/**
	 * Set on the first load after a view is built, so later onStart calls do not reload.
	 */
	private boolean loaded = false;

	@Override
	public Object execute(int requestId, Object input, ReentrantLock reentrantLock, LoadRequest request) throws SelneriaException {
		return requestCategories(requestId, input, reentrantLock, request);
	}

	@Override
	public void onSuccess(int requestId, Object output, Object input, LoadRequest request) {
		// The cast matches the list type returned by requestCategories.
		onCategoriesLoaded(requestId, (ArrayList<ShareCategory>) output, input, request);
	}

	public ArrayList<ShareCategory> requestCategories(int requestId, Object input, ReentrantLock reentrantLock, LoadRequest request) throws SelneriaException{

		String url = ActivityUrls.shareCategoryListUrl();
		// requestId and input are ignored because there is only one kind of request.
		return DataLoader.loadList(url, reentrantLock, request, ShareCategory.class);
	}

	public void onCategoriesLoaded(int requestId, ArrayList<ShareCategory> output, Object input, LoadRequest request)
	{
		Runnable loadDone = new Runnable() {
			@Override
			public void run() {
			}
		};
		// setItems is given the whole list, and the loadDone callback passed with it does nothing.
		adapter.setItems(output, loadDone);
		listView.setRefreshTime(getPageName());
		listView.stopLoadMore();
		listView.stopRefresh();
	}


	@Override
	public void onStart() {
		super.onStart();
		if(!loaded){
			loaded = true;
			loadAsync(refreshRequest, this, LoadRequest.forceNetwork());
		}
	}

	@Override
	public View buildView(LayoutInflater arg0, ViewGroup arg1,
			Bundle arg2) {

		View ret = arg0.inflate(R.layout.layout_fragment_sup_share_categorylist, arg1,false); 
		listView = (YkPullToRefreshListView) ret.findViewById(R.id.listView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadMoreEnable(false,false);

		listView.setXListViewListener(new PullListener() {
			@Override
			public void onLoadEnd() { 
			}

			@Override
			public void onLoadStart() {
				loadAsync(refreshRequest, ShareCategorylistFragment.this, LoadRequest.forceNetwork().setMinDuration());
			}
		});
		adapter = new ShareCategoryAdapter2(getSafeActivity(), this);
		listView.setAdapter(adapter);

		// Clearing the flag makes a rebuilt view load again on the next onStart.
		loaded = false;
		return ret;
	}

	@Override
	public void onError(int requestId, SelneriaException e, Object input, LoadRequest request) {
		if (e != null && e.getCode() == ResultCode.session_illegal.code) {
			AccountManager.onLoginSuccess(this);
		}
		if (e != null && e.getCode() == -2147483643)
			;
		else{
			// Uses showIfVisible rather than a plain toast. Indicators are reset only for the
			// refresh request, which is the only request this fragment sends.
			if (e != null) e.showIfVisible(this);
			if(requestId == refreshRequest.pageIndex){
				listView.stopLoadMore();
				listView.stopRefresh();
				listView.setPullLoadMoreEnable(false,false);
			}
		}
	}

}
