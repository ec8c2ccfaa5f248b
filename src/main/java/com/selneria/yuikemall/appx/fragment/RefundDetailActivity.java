/*
 * Shows the progress of a refund for one order item as a paged list, and lets the user cancel the
 * refund or move on to follow-up screens. onCreate reads the order, sku and refund type from the
 * intent. Every onStart, pull-down or successful cancel reloads the first page. Each network call
 * goes through loadAsync: execute builds the URL and loads the data, then onSuccess or onError
 * updates the views, and requests are told apart by the pageIndex of their PageKey. The pageOffset
 * cursor is reset by a refresh, advanced after every page, and decides whether load-more stays
 * enabled.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.selneria.yuikemall.ListPageHolder3;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.RefundApi;
import com.selneria.yuikemall.UserParams;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.appx.CardDialogs;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.control.PullListener;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.OrderGroup;
import com.selneria.yuikemall.model.OrderInfo;
import com.selneria.yuikemall.model.OrderRefundNextStep;
import com.selneria.yuikemall.model.RefundDetail;
import com.selneria.yuikemall.model.Sku;
import com.selneria.yuikemall.util.Navigator;

import java.util.concurrent.locks.ReentrantLock;

public class RefundDetailActivity extends BaseFragmentActivity implements View.OnClickListener, RequestCallback, LogisticsActionListener{
	/**
	 * Only pageIndex is compared in execute, onSuccess and onError, so the four keys need distinct
	 * first values (1 to 4).
	 */
	final static PageKey refreshRequest = new PageKey(1, 1);
	final static PageKey loadMoreRequest = new PageKey(2, 1);
	final static PageKey confirmRequest = new PageKey(3, 1);
	final private static PageKey submitRequest = new PageKey(4, 4);

	/**
	 * Cursor for the next page. A refresh sets it to 0, each loaded page replaces it with the
	 * response's next cursor, and a negative value keeps load-more off.
	 */
	long pageOffset = 0;
	ListPageHolder3 views = null;
	LogisticsAdapter adapter = null;

	private OrderInfo order = null;
	private Sku refund = null;
	/**
	 * -1 is the value read when the "refund_type" extra is absent, which makes onCreate close the
	 * screen.
	 */
	private long refundType = -1;
	private String buildRefundLabel(){
		return refundType == 2L ? "":"";
	}

	@Override
	public void onFirstAction(RefundDetail refundDetail) {
		// The sku travels as the request input, so onSuccess gets it back to pass on to the next
		// screen.
		loadAsync(submitRequest, this, LoadRequest.forceNetwork(), refund);
	}

	@Override
	public void onSecondAction(RefundDetail refundDetail) {
		// Reopens the apply screen in edit mode with the refund type this screen was started with.
		Navigator.startWithExtras(this, RefundApplyActivity.class, new Object[]{"order", order, "sku", refund, "refund_type", refundType, "IsEditRefund", true});
	}

	@Override
	public void onThirdAction(RefundDetail refundDetail) {
		Navigator.startWithExtras(this, DeliveryReditActivity.class, new Object[]{"order", order, "sku", refund, "RefundDetailNode", refundDetail});
	}

	@Override
	public void onFourthAction(RefundDetail refundDetail) {
		// Same screen as onThirdAction, but with IsEditDelivery set.
		Navigator.startWithExtras(this, DeliveryReditActivity.class, new Object[]{"order", order, "sku", refund, "RefundDetailNode", refundDetail, "IsEditDelivery", true});
	}

	@Override
	public void onStart() {
		// Reloading in onStart refreshes the list each time the screen becomes visible again, for
		// example after returning from the apply or delivery screens.
		super.onStart();
		views.listView.setView_loading();
		loadAsync(refreshRequest, this, LoadRequest.forceNetwork().setLenient(true));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_xlistview_box2_tuikuan);

		views = new ListPageHolder3();
		views.bindViews(findViewById(android.R.id.content));
		views.image1.setImageResource(R.drawable.topbar_goback_sel);
		views.image1.setOnClickListener(finishClickListener);

		views.frameB.setVisibility(View.GONE);
		views.footerFrame.setVisibility(View.GONE);
		views.headerTitle.setText("");

		order = (OrderInfo) getIntent().getSerializableExtra("order");
		refund = (Sku) getIntent().getSerializableExtra("sku");
		refundType = getIntent().getLongExtra("refund_type", -1);
		// Calling finish inside onCreate keeps onStart from running, so no request is sent with a
		// null order or sku.
		if(order == null || refund == null || refundType == -1){
			finish();
			return;
		}

		adapter = new LogisticsAdapter(this, this,this);
		views.listView.setAdapter(adapter);
		views.listView.setPullRefreshEnable(true);
		views.listView.setPullLoadMoreEnable(false,false);
		views.listView.setXListViewListener(new PullListener() { 
			@Override
			public void onLoadStart() { 
				loadAsync(refreshRequest, RefundDetailActivity.this, LoadRequest.forceNetwork().setLenient(true).setMinDuration());
			}

			@Override
			public void onLoadEnd() {
				// Pull-up fetches the page at the stored pageOffset.
				loadAsync(loadMoreRequest, RefundDetailActivity.this, LoadRequest.forceNetwork().setLenient(true));
			}
		});
	}

	@Override
	public Object execute(int requestId, Object input, ReentrantLock reentrantLock,
			LoadRequest request) throws SelneriaException {

		if(requestId == submitRequest.pageIndex){
			Sku sku = (Sku) input;
			String url = RefundApi.getPreInitUrl(order.getOrderId(), sku.getSkuId(),true);
			return DataLoader.load(url, reentrantLock, request,OrderRefundNextStep.class);	
		}
		else if(requestId == refreshRequest.pageIndex || requestId == loadMoreRequest.pageIndex){
			// A refresh restarts from 0, while load-more keeps the cursor from the previous page.
			// For example, if the first page returns a next cursor of 20, the following load-more
			// asks for offset 20.
			pageOffset = (requestId == refreshRequest.pageIndex) ? 0 : pageOffset;
			String url = RefundApi.getRefundDetailUrl(order.getOrderId(), refund.getSkuId(), pageOffset, UserParams.sectionCount);
			OrderGroup orderGroup = DataLoader.load(url, reentrantLock, request, OrderGroup.class);
			pageOffset = orderGroup.getNextCursor();
			return orderGroup;
		} else if (requestId == confirmRequest.pageIndex) {
			String url = RefundApi.getRefundCancelUrl(order.getOrderId(), refund.getSkuId());
			return DataLoader.loadResult(url, reentrantLock, request);
		}
		return null;
	}

	@Override
	public void onSuccess(int requestId, Object output, Object input,
			LoadRequest request) {
		if(requestId == submitRequest.pageIndex)
		{
			OrderRefundNextStep orderRefundNextStep = (OrderRefundNextStep) output;
			Sku sku = (Sku) input;
			if (orderRefundNextStep.getNextStep() == 2L || orderRefundNextStep.getNextStep() == 3L)
			{							
			}
			else if(orderRefundNextStep.getNextStep() == 1L)
			{
				// nextStep 1 leads to the choose screen and 0 to the apply screen with refund type
				// 1. Both branches close this screen.
				Navigator.startWithExtras(this, RefundChooseActivity.class, new Object[]{"order", order, "sku", sku});
				finish();
			}
			else if(orderRefundNextStep.getNextStep() == 0L)
			{
				Navigator.startWithExtras(this, RefundApplyActivity.class, new Object[]{"order", order, "sku", sku, "refund_type", 1L});
				finish();
			}
		}
		else if(requestId == confirmRequest.pageIndex){
			// After a successful cancel, the list is reloaded from the first page so the new
			// status shows.
			views.listView.setView_loading();
			loadAsync(refreshRequest, this, LoadRequest.forceNetwork().setLenient(true));
		}
		else if(requestId == refreshRequest.pageIndex || requestId == loadMoreRequest.pageIndex){
			Runnable loadDone = new Runnable() {
				@Override
				public void run() {
					views.listView.setPullRefreshEnable(true);
					// Load-more is offered only while the cursor is non-negative. The second flag
					// passes whether the adapter holds any data.
					views.listView.setPullLoadMoreEnable(pageOffset >= 0, !adapter.isDataEmpty());
				}
			};

			OrderGroup orderGroup = (OrderGroup) output;
			if(requestId == refreshRequest.pageIndex){
				views.headerTitle.setText(orderGroup.getStatusDesc());
				adapter.setItem(orderGroup, loadDone);

				// When the refund can be cancelled, frameA becomes the cancel button handled by
				// onClick. Otherwise its listener is also removed, so a hidden frame cannot
				// trigger a cancel.
				if (orderGroup.getIsCancel()) {
					views.frameA.setVisibility(View.VISIBLE);
					views.frameA.setScaledPadding(R.drawable.order_ico_cancel, 8, 10, 9, 11);
					views.frameA.setOnClickListener(this);
					views.labelA1.setText("" + buildRefundLabel());
				} else {
					views.frameA.setVisibility(View.GONE);
					views.frameA.setOnClickListener(null);
				}
			}
			else{
				adapter.addItem(orderGroup, loadDone);
			}
			views.listView.setRefreshTime(getPageName());
			// Both indicators are stopped, whichever pull started the load.
			views.listView.stopRefresh();
			views.listView.stopLoadMore();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == views.frameA) {
			CardDialogs.showConfirmDialog(
					this, 
					"确定要撤销" + buildRefundLabel() + "申请吗？", 
					"取消", 
					"确定", 
					null, 
					new DialogInterface.OnClickListener() { 
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Sends confirmRequest, which calls the refund cancel URL; its success
							// triggers a reload.
							loadAsync(confirmRequest, RefundDetailActivity.this, LoadRequest.forceNetwork().setLenient(true));
						}
					}, 
					false, 
					false
					);
		}
	}

	@Override
	public void onError(int requestId, SelneriaException selneriaException,
			Object input, LoadRequest request) {

		// A session_illegal error is passed to AccountManager.onLoginSuccess before any other
		// handling.
		if(selneriaException != null && selneriaException.getCode() == ResultCode.session_illegal.code){
			AccountManager.onLoginSuccess(this);
		}
		// Errors with this code get no toast and leave the list as it is.
		if (selneriaException != null && selneriaException.getCode() == -2147483643){
		}
		else{
			if(selneriaException != null) selneriaException.showToast(this);
			if(requestId == submitRequest.pageIndex){

			}
			else if(requestId == confirmRequest.pageIndex){

			}
			else if(requestId == refreshRequest.pageIndex || requestId == loadMoreRequest.pageIndex){
				// On a failed list load, the indicators stop, pull-to-refresh stays usable for a
				// retry, and load-more is turned off.
				views.listView.stopRefresh();
				views.listView.stopLoadMore();
				views.listView.setPullRefreshEnable(true);
				views.listView.setPullLoadMoreEnable(false,false);
			}
		}
	}
}
