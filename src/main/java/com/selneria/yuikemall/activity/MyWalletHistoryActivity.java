/*
 * Shows the wallet transaction history as a paged pull list. onCreate shows the loading view and
 * requests the first page. execute loads a page at the shared offset cursor and moves it to the
 * server's next cursor, and onSuccess replaces or appends the adapter's items depending on the
 * key. Pull gestures go through MyWalletHistoryActivity$1, and a runnable given to the adapter
 * sets load-more from the offset.
 */
package com.selneria.yuikemall.activity;

import android.os.Bundle;
import android.view.View;

import com.selneria.yuikemall.ListPageHolder3;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.VmallApi;
import com.selneria.yuikemall.WalletApi;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.WalletHistoryList;

import java.util.concurrent.locks.ReentrantLock;

public class MyWalletHistoryActivity extends BaseFragmentActivity implements RequestCallback {
	
	/**
	 * The two keys differ only in id; execute resets the cursor only for refreshKey's id.
	 */
	final static PageKey refreshKey = new PageKey(1, 1);
	final static PageKey loadMoreKey = new PageKey(2, 1);
	ListPageHolder3 views = null;

	private TransactionListAdapter adapter = null;

	/**
	 * Page cursor, set from getNextCursor after each load; a negative value keeps load-more off in
	 * MyWalletHistoryActivity$2.
	 */
	long offset = 0;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.mp_container_list3);
        
        views = new ListPageHolder3();
        views.bindViews(findViewById(android.R.id.content));

        views.image1.setImageResource(R.drawable.oz_titlebar_icon);
        views.image1.setOnClickListener(finishClickListener);
        
        views.headerTitle.setText("");
        views.divider.setVisibility(View.GONE);
        views.footerFrame.setVisibility(View.GONE);

		adapter = new TransactionListAdapter(this, this);
        views.listView.setAdapter(adapter);

        views.listView.setView_loading();
        // The first page is requested here, but both pull gestures stay off until onSuccess
        // enables them.
        loadAsync(refreshKey, this, LoadRequest.forceNetwork());

		views.listView.setPullRefreshEnable(false);
		views.listView.setPullLoadMoreEnable(false, false);
		views.listView.setXListViewListener(new MyWalletHistoryActivity$1(this));
	}
    
    @Override
	public Object execute(int id, Object param, ReentrantLock reentrantLock, LoadRequest request) throws SelneriaException {
		if(id == refreshKey.id) {
			// A refresh restarts from offset 0, while a load-more reuses the cursor left by the
			// previous page.
			offset = 0;
		}
		WalletHistoryList result = DataLoader.loadRequired(WalletApi.getHistoryListUrl(offset, VmallApi.sectionCount), reentrantLock, request, WalletHistoryList.class);
		// Stored before returning, so the next load-more continues where this page ended.
		offset = result.getNextCursor();
		return result;
	}
    
    @Override
	public void onSuccess(int id, Object result, Object param, LoadRequest request) {
		WalletHistoryList page = (WalletHistoryList)result;
    
		views.listView.stopRefresh();
        views.listView.stopLoadMore();
        // Pull-to-refresh is turned on only after a successful load.
        views.listView.setPullRefreshEnable(true);
        
        Runnable runnable = new MyWalletHistoryActivity$2(this);
        
        // A refresh replaces the list and stamps the refresh time; a load-more appends.
        if(id == refreshKey.id) {
        	views.listView.setRefreshTime(getRefreshTime());
        	adapter.setItem(page, runnable);
        }
        else {
        	adapter.addItem(page, runnable);
        }
    }
    
    @Override
	public void onError(int id, SelneriaException e, Object param, LoadRequest request) {
    	if(e != null && e.getCode() == ResultCode.session_illegal.code) {
    		AccountManager.onLoginSuccess(MyWalletHistoryActivity.this);
    	}
    	
    	// On any shown error both indicators stop and load-more turns off until the next success;
    	// the suppressed code leaves the list untouched.
    	if(e != null && e.getCode() == -2147483643) {
    		// this error code shows no toast
    	}
    	else {
    		if(e != null) e.showToast(MyWalletHistoryActivity.this);
            views.listView.stopRefresh();
            views.listView.stopLoadMore();
    		views.listView.setPullLoadMoreEnable(false, false);
    	}
    }
}
