/*
 * Paged coupon list screen. A refresh request resets the cursor and loads the first page, and a
 * load-more request continues from the cursor the previous page returned. Both go through
 * startRequest, execute, onSuccess and onError, which branch on the PageKey pageIndex. The shared
 * offset field links consecutive loads and decides whether load-more stays enabled. The header
 * button opens a message screen with coupon instructions taken from the session config.
 */
package com.selneria.yuikemall.appx;

import android.os.Bundle;
import android.view.View;

import com.selneria.yuikemall.CouponUrls;
import com.selneria.yuikemall.ListPageHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.UserParams;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.control.PullListener;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.CouponList;
import com.selneria.yuikemall.model.LcConfig;
import com.selneria.yuikemall.appx.link.DeepLinkRouter;
import com.selneria.yuikemall.util.Navigator;

import java.util.concurrent.locks.ReentrantLock;

public class MyCouponActivity extends BaseFragmentActivity implements View.OnClickListener, RequestCallback<Object> {

	/**
	 * The callbacks compare only the first PageKey value: 1 means refresh and 2 means load more.
	 */
	static final PageKey refreshRequest = new PageKey(1, 1);
	static final PageKey loadMoreRequest = new PageKey(2, 1);
	
	// 控件
	ListPageHolder binding = null;
	/**
	 * This is the paging cursor. A refresh resets it to 0, every load replaces it with the
	 * server's next cursor, and a negative value turns load-more off in onSuccess.
	 */
	long offset = 0;
	
	CouponAdapter adapter = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		binding = new ListPageHolder();
		binding.bindViews(findViewById(android.R.id.content));
		
		binding.infoTitle.setText("");
		binding.badge.setImageResource(R.drawable.title_icon_back);
		binding.badge.setOnClickListener(finishClickListener);
		
		binding.priceBox.setScaledPadding(R.drawable.common_more_icon, 0, 7, 8, 9);
		binding.priceBox.setOnClickListener(this);
		binding.priceLabel.setText("");
		
		adapter = new CouponAdapter(this, this);
		binding.list.setAdapter(adapter);
		// Both pull gestures stay disabled until the first response arrives, so no second request
		// can overlap the initial load.
		binding.list.setPullRefreshEnable(false);
		binding.list.setPullLoadMoreEnable(false, false);
		binding.list.setXListViewListener(new PullListener() {
			@Override public void onLoadStart() {
				// Only the user-triggered refresh adds setMinDuration. The initial load below does
				// not.
				startRequest(refreshRequest, MyCouponActivity.this, LoadRequest.forceNetwork().setLenient(true).setMinDuration());
			}
			@Override public void onLoadEnd() {
				startRequest(loadMoreRequest, MyCouponActivity.this, LoadRequest.forceNetwork().setLenient(true));
			}
		});
		
		binding.list.setView_loading();
		startRequest(refreshRequest, this, LoadRequest.forceNetwork().setLenient(true));
	}
	
	@Override
	public void onClick(View v) {

		// The title falls back to "--" when the session config or its general section is missing.
		// The text is handed to Navigator.open with the "message" key.
		LcConfig config = DeepLinkRouter.getSessionConfig();
		String title = "--";
		if(config!=null && config.getGeneral()!=null) {
			title = config.getGeneral().getCouponInstruction();
		}
		
		Navigator.open(this, MyMessageActivity.class, "message", title);
	}

	@Override
	public Object execute(int pageIndex, Object key, ReentrantLock mutex, LoadRequest loadRequest) throws SelneriaException {
		CouponList result = null;
		if(pageIndex == refreshRequest.pageIndex || pageIndex == loadMoreRequest.pageIndex) {
			// 默认是refreshRequest
			if(pageIndex == refreshRequest.pageIndex) {
				// Refresh starts from 0, while load-more reuses the stored cursor. For example, a
				// refresh builds the URL with 0; if the response's next cursor is 20, the next
				// load-more builds it with 20.
				offset = 0;
			}
			// 执行加载
			String url = CouponUrls.defaultCouponListUrl(offset, UserParams.sectionCount);
			result = DataLoader.load(url, mutex, loadRequest, CouponList.class);
			// The stored cursor is updated before onSuccess runs, so onDone reads the cursor for
			// the page after this one.
			offset = result.getNextCursor();
		}
		return result;
	}

	@Override
	public void onSuccess(int pageIndex, Object result, Object key, LoadRequest args) {
		if(pageIndex == refreshRequest.pageIndex || pageIndex == loadMoreRequest.pageIndex) {
			// 返回结果
			final CouponList rr = (CouponList)result;
			// onDone runs after the adapter has applied the items. Load-more is enabled only when
			// offset is at least 0, and its second flag is true only if the adapter now holds
			// data.
			Runnable onDone = new Runnable() {
				@Override public void run() {
					binding.list.setPullRefreshEnable(true);
					binding.list.setPullLoadMoreEnable(offset >= 0, !adapter.isDataEmpty());
				}
			};
			// Both pull indicators stop before the adapter update, whichever request finished.
			binding.list.setRefreshTime(getPageName());
			binding.list.stopRefresh();
			binding.list.stopLoadMore();		
			if(pageIndex == refreshRequest.pageIndex) {
				// A refresh replaces the list, and load-more appends to it.
				adapter.setItems(rr.getCoupons(), onDone);
			} 
			else {
				adapter.addItems(rr.getCoupons(), onDone);
			}
		}
	}

	@Override
	public void onError(int pageIndex, SelneriaException e, Object key, LoadRequest args) {
		// 过期未登录
		if(e != null && e.getCode() == ResultCode.session_illegal.code) {
			AccountManager.onLoginSuccess(this);
		}
		// 特定错误码不弹出提示
		if(e == null || e.getCode() != -2147483643) {
			if(e != null) e.showToast(this);
			// After an error, pull-to-refresh is turned back on and load-more is turned off, so
			// the user can only retry from the top.
			if(pageIndex == refreshRequest.pageIndex || pageIndex == loadMoreRequest.pageIndex) {
				binding.list.stopRefresh();
				binding.list.stopLoadMore();
				binding.list.setPullRefreshEnable(true);
				binding.list.setPullLoadMoreEnable(false, false);
			}
		}
	}

}
