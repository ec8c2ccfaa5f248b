/*
 * Shows a paged list of shares for one share category, passed in the "sharecategory" extra. The
 * first page loads once in onCreate and again on each pull-down. Pull-up loads the page at
 * pageOffset, which execute resets on refresh and advances from each response. execute also hands
 * each loaded page's shares to BatchFavoriteTask before onSuccess puts the page into the adapter.
 * The top-bar count box leads to ProductShareActivity for a logged-in non-guest user and to
 * LoginReqActivity otherwise.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.view.View;

import com.selneria.yuikemall.ActivityUrls;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.UserParams;
import com.selneria.yuikemall.appx.BatchFavoriteTask;
import com.selneria.yuikemall.appx.LoginReqActivity;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.control.PullListener;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.ShareCategory;
import com.selneria.yuikemall.model.ShareGroup;
import com.selneria.yuikemall.cache.PageContext;
import com.selneria.yuikemall.util.Navigator;

import java.util.concurrent.locks.ReentrantLock;

public class ShareCategoryDetailActivity extends BaseListViewActivity implements View.OnClickListener, RequestCallback<Object>{
	final static PageKey refreshRequest = new PageKey(1, 1);
	final static PageKey loadMoreRequest = new PageKey(2, 1);

	private ShareCategoryAdapter adapter = null;
	private ShareCategory shareCategory = null;

	/**
	 * Next-page cursor: 0 for the first page, then the value from the last response. A negative
	 * value keeps load-more off.
	 */
	long pageOffset = 0;

	@Override
	protected PageContext defaultImageConfig() {
		return PageContext.share;
	}

	@Override
	public void onCreate(Bundle savedInstanceState){

		super.onCreate(savedInstanceState);

		shareCategory = (ShareCategory) getIntent().getSerializableExtra("sharecategory");

		contentViews.backButton.setImageResource(R.drawable.topbar_goback_sel);
		contentViews.backButton.setOnClickListener(finishClickListener);
		// shareCategory is used without a null check, so the extra must be present.
		contentViews.titleView.setText(shareCategory.getTitle());
		contentViews.countBox.setScaledPadding(R.drawable.product_ico_tuijian, 0, 7, 8, 9);
		contentViews.countBox.setOnClickListener(this);
		contentViews.countLabel.setText("");

		contentViews.listView.setPullLoadMoreEnable(false,false);
		contentViews.listView.setPullRefreshEnable(true);
		contentViews.listView.setXListViewListener(new PullListener() {

			@Override
			public void onLoadEnd() {
				loadAsync(loadMoreRequest, ShareCategoryDetailActivity.this, LoadRequest.forceNetwork());
			}

			@Override
			public void onLoadStart() {
				loadAsync(refreshRequest, ShareCategoryDetailActivity.this, LoadRequest.forceNetwork().setMinDuration());
			}
		});

		adapter = new ShareCategoryAdapter(this,this, this);
		contentViews.listView.setAdapter(adapter);

		// The initial load happens here rather than in onStart, so it runs once per activity
		// instance.
		loadAsync(refreshRequest, this, LoadRequest.forceNetwork());

	}
	@Override
	protected ViewVisibilities buildVisibility() {
		ViewVisibilities ps = new ViewVisibilities(this);
		ps.visibilityD = Visibility.VISIBLE;
		ps.visibilityF = Visibility.VISIBLE;
		ps.visibilityE = Visibility.VISIBLE;
		ps.visibilityJ = Visibility.VISIBLE;
		return ps; 
	}

	@Override
	public void onClick(View v) {

		if (v == contentViews.countBox) {
			// Both conditions are checked, so a logged-in guest is also sent to the login screen.
			if (AccountManager.isLoggedIn() && !AccountManager.isCurrentGuest())
				Navigator.start(this, ProductShareActivity.class);
			else
				Navigator.start(getHostActivity(), LoginReqActivity.class);
		}
	}

	@Override
	public Object execute(int requestId, Object input, ReentrantLock reentrantLock, LoadRequest request) throws SelneriaException {
		String url = null;
		// Any request id other than refresh is treated as load-more and uses the stored cursor.
		if(requestId == refreshRequest.pageIndex){
			pageOffset = 0;
			url = ActivityUrls.shareHotListUrl(shareCategory.getId(),pageOffset, UserParams.sectionCount);
		}
		else{
			url = ActivityUrls.shareHotListUrl(shareCategory.getId(), pageOffset, UserParams.sectionCount);
		}
		ShareGroup sharelist = DataLoader.load(url, reentrantLock, request, ShareGroup.class);
		pageOffset = sharelist.getNextCursor();
		// The last argument passes whether this page came from a refresh.
		BatchFavoriteTask.submitBatch(this, adapter, sharelist.getShares(), requestId == refreshRequest.pageIndex);

		return sharelist;
	}

	@Override
	public void onSuccess(int requestId, Object output, Object input,
			LoadRequest request) {
		// The indicators stop before the adapter update, and load-more is set afterwards through
		// the loadDone callback handed to the adapter.
		contentViews.listView.stopLoadMore();
		contentViews.listView.stopRefresh();

		Runnable loadDone = new Runnable() {
			@Override
			public void run() {
				// Example: a cursor of -1 from the last page leaves load-more off.
				contentViews.listView.setPullLoadMoreEnable(pageOffset >= 0, true);
			}
		};

		if(requestId == refreshRequest.pageIndex)
		{
			adapter.setItem((ShareGroup) output, loadDone);
			// The refresh time is updated only for a refresh, not for load-more.
			contentViews.listView.setRefreshTime(getPageName());
		}
		else
		{
			adapter.addItem((ShareGroup) output, loadDone);
		}
	} 

	@Override
	public void onError(int requestId, SelneriaException e, Object input,
			LoadRequest request) {
		if (e != null && e.getCode() == ResultCode.session_illegal.code) {
			AccountManager.onLoginSuccess(this);
		}
		// This code is ignored silently. Any other failure shows its toast, stops both indicators
		// and turns off load-more, whether it came from refresh or load-more.
		if (e != null && e.getCode() == -2147483643)
			;
		else {
			if (e != null) e.showToast(this);
			contentViews.listView.stopLoadMore();
			contentViews.listView.stopRefresh();
			contentViews.listView.setPullLoadMoreEnable(false,false);
		}
	}
}
