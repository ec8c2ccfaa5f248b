/*
 * Shows one order's details in a pull-to-refresh list and handles the actions on it: paying,
 * confirming receipt, cancelling, deleting, chatting with a seller and starting a refund. onCreate
 * copies the order from the intent, sets up the footer for its status and starts the detail
 * request. execute builds and runs each network request, choosing it by the key's pageIndex, and
 * onSuccess or onError then applies the result to the views. Every request reads the shared order
 * field, and each detail response is merged into it. A successful cancel, delete or receipt posts
 * an application event carrying the order and closes the page.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.selneria.yuikemall.R;
import com.selneria.yuikemall.YuikemallApplication;
import com.selneria.yuikemall.OrderApi;
import com.selneria.yuikemall.RefundApi;
import com.selneria.yuikemall.ListPageHolder3;
import com.selneria.yuikemall.pay.OrderResultLauncher;
import com.selneria.yuikemall.activity.MyChatActivity;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.appx.CardDialogs;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.control.PullListener;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.LoadResult;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.OrderInfo;
import com.selneria.yuikemall.model.OrderPrice;
import com.selneria.yuikemall.model.OrderRefundNextStep;
import com.selneria.yuikemall.model.OrderStatusExtra;
import com.selneria.yuikemall.model.Sku;
import com.selneria.yuikemall.model.SubOrder;
import com.selneria.yuikemall.util.Navigator;
import com.selneria.yuikemall.util.Toaster;

import java.util.concurrent.locks.ReentrantLock;

public class MyOrderDetailActivity extends BaseFragmentActivity implements View.OnClickListener, RequestCallback<Object>, OrderActionListener2
{
	/**
	 * Each key's pageIndex is the request code that execute, onSuccess and onError compare against
	 * to tell the requests apart.
	 */
	static final PageKey detailRequest = new PageKey(1, 1);
	static final PageKey cancelRequest = new PageKey(2, 1);
	static final PageKey deleteRequest = new PageKey(3, 1);
	private static final PageKey refundRequest = new PageKey(4, 4);
	static final PageKey receiptRequest = new PageKey(5, 5);
	private ListPageHolder3 views = null;
	private OrderDetailAdapter adapter = null;
	/**
	 * Final and updated in place by mergeFrom, so the adapter and every request read this one
	 * instance.
	 */
	private final OrderInfo order = new OrderInfo();
	/**
	 * Comes from the "onlydetail" extra. When true the page is read-only: the footer button and
	 * the delete/cancel controls are hidden, and the detail request uses a different URL.
	 */
	private boolean onlyDetail = false;
	
	/**
	 * A per-instance code drawn from the application's counter. It is passed to the payment
	 * launcher, and a message carrying it back makes onMessage finish this page.
	 */
	private final Integer closeMessageId = YuikemallApplication.nextRequestCode();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_detail);
		
		views = new ListPageHolder3();
		views.bindViews(findViewById(android.R.id.content));
		
		views.headerTitle.setText(R.string.title_order_detail);
		views.image1.setImageResource(R.drawable.action_goback_selector);
		views.image1.setOnClickListener(finishClickListener);
		views.footerIcon.setVisibility(View.GONE);
		views.footerTitle.setVisibility(View.GONE);
		
		// Read before the adapter is built, because the adapter takes it as a constructor
		// argument.
		onlyDetail = getIntent().getBooleanExtra("onlydetail", onlyDetail);
		
		OrderInfo ot = (OrderInfo) getIntent().getSerializableExtra("MyOrder");
		// Without an order there is nothing to show or request, so the page closes before the
		// footer, list or request are set up.
		if(ot == null)
		{
			finish();
			return;
		}
		
		// Status is copied explicitly ahead of mergeFrom, because the footer setup below and the
		// detail, cancel and delete URLs all depend on it.
		order.status = ot.status;
		order.mergeFrom(ot);
		
		// Status 0 gets the payment button and status 2 gets the receipt button. Both route to
		// onClick, which checks the status again to choose the action.
		if(order.status == 2)
		{
			views.footerLabel1.setText("确认收货");
			views.footerLabel1.setOnClickListener(this);
		}
		else if(order.status == 0)
		{
			views.footerLabel1.setText(R.string.button_gotopayment);
			views.footerLabel1.setOnClickListener(this);
		}

		// Any other status leaves the button hidden; for example, status 1 gives GONE.
		views.footerLabel1.setVisibility(order.status == 0 || order.status == 2 ? View.VISIBLE : View.GONE);
		views.image4.setOnClickListener(this);
		
		adapter = new OrderDetailAdapter(this, this, this, onlyDetail);

		views.listView.setAdapter(adapter);
		views.listView.setPullRefreshEnable(true);
		views.listView.setPullLoadMoreEnable(false, false);
		views.listView.setXListViewListener(new PullListener() {
			@Override
			public void onLoadEnd() { }
			
			@Override
			public void onLoadStart() {
				// A pull repeats the detail request from the network and adds setMinDuration to
				// it.
				startLoad(detailRequest, MyOrderDetailActivity.this, LoadRequest.forceNetwork().setLenient(true).setMinDuration());
			}
		});
		
		// The footer stays hidden until reload has a price to show.
		setLoading(false);
		views.listView.setView_loading();
		
		startLoad(detailRequest, MyOrderDetailActivity.this, LoadRequest.forceNetwork().setLenient(true));
		
		// Runs after the status-based setup above, so read-only mode hides and disables the footer
		// button and both delete/cancel controls whatever the status.
		if(onlyDetail)
		{
			views.footerLabel1.setVisibility(View.GONE);
			views.image4.setVisibility(View.GONE);
			views.frameA.setVisibility(View.GONE);
			
			views.footerLabel1.setEnabled(false);
			views.image4.setEnabled(false);
			views.frameA.setEnabled(false);
		}
	}
	
	@Override
	public void onSubOrderAction(SubOrder suborder)
	{
		// Opens a chat with the sub-order's seller, passing the brand id and this order's id as
		// the object of the conversation.
		Navigator.startActivity(getHostActivity(), MyChatActivity.class, new Object[] { "your_yk_user_id", suborder.getSellerYkUserId(),
				"brand_id", suborder.getBrandId(), "object_type", "order", "object_id", order.getOrderId() });
	}
	
	@Override
	public void onMessage(Message msg)
	{
		super.onMessage(msg);
		
		// The payment flow started from onClick carries closeMessageId back here, and its arrival
		// closes the page.
		if(msg.what == closeMessageId)
		{
			finish();
		}
		
		// A 10010 message closes the page only when its order id matches this order.
		if(msg.what == 10010)
		{
			OrderInfo smsg = (OrderInfo)msg.obj;
			if(smsg.getOrderId() == order.getOrderId())
			{
				finish();
			}
		}
	}
	
	@Override
	public void onClick(View v)
	{
		// For status 0, payment is launched with the order number and the raw final price. The
		// launch is skipped when the price is null.
		if(v == views.footerLabel1 && order.status == 0)
		{
			OrderInfo tempOrder = order;
			if(tempOrder != null && tempOrder.getPrice() != null)
			{
				OrderPrice opf = tempOrder.getPrice();
				OrderResultLauncher.launchOrderResult(this, 
						false, tempOrder.getOrderNumber(), "", "", opf.getFinalPriceRaw(), closeMessageId);
			}
		}
		
		if(v == views.footerLabel1 && order.status == 2)
		{
			// For status 2, a confirmation dialog is shown. Confirming sends the receipt request
			// with the order as its param, which execute casts back to build the confirm URL.
			final OrderInfo theOrder = order;
			CardDialogs.showConfirmDialog(this, 
					"你正在确认已经收到宝贝，继续吗？", "取消", "确定", 
					null, new DialogInterface.OnClickListener() { 
				public void onClick(DialogInterface dlg, int index) {
					sendRequestWithMessage(receiptRequest, MyOrderDetailActivity.this, LoadRequest.forceNetwork(), theOrder, "");
				}
			}, false, false);
		}
		
		if(v == views.image4 || v == views.frameA)
		{
			// Deletable is checked first, so an order that is both deletable and cancelable is
			// offered deletion. An order that is neither opens the service page, with the order
			// passed along.
			if(order.isDeletable())
			{
				CardDialogs.showConfirmDialog(this, 
						"确定要删除该订单吗？", "取消", "确定", 
						null, new DialogInterface.OnClickListener() { 
					public void onClick(DialogInterface dlg, int index) {
						startTask(deleteRequest, MyOrderDetailActivity.this, LoadRequest.forceNetwork());
					} }, false, false);
			}
			else if(order.isCancelable())
			{
				CardDialogs.showConfirmDialog(this, 
						"确定要取消该订单吗？", "取消", "确定", 
						null, new DialogInterface.OnClickListener() { 
					public void onClick(DialogInterface dlg, int index) {
						startTask(cancelRequest, MyOrderDetailActivity.this, LoadRequest.forceNetwork());
					} }, false, false);
			}
			else {
				Navigator.startActivity(this, MyOrderServActivity.class, new Object[] {"order", order});
			}
		}
	}
	
	public void setLoading(boolean loading)
	{
		// Returns early when views is null, which is the case until onCreate has bound them.
		if(views == null)
			return;
		
		int amgv = loading ? View.VISIBLE : View.GONE;
		
		// Visibility is only changed when it differs from the divider's current state, so repeated
		// calls with the same flag skip requestLayout.
		if(amgv != views.divider.getVisibility())
		{
			views.divider.setVisibility(amgv);
			views.footerFrame.setVisibility(amgv);
			views.rootLayout.requestLayout();
		}
	}
	
	@Override
	public void onProductAction(Sku sku)
	{
		startTask(refundRequest, MyOrderDetailActivity.this, LoadRequest.forceNetwork(), sku);
	}
	
	@Override
	public void onQuantityChanged(Sku sku)
	{	}
	
	@Override
	public void reload()
	{
		// With no price to show, the footer stays hidden and nothing else is updated.
		if(views == null || order == null || order.getPrice() == null)
		{
			setLoading(false);
			return;
		}
		
		views.footerLabel2.setText("" + order.getPrice().getFinalPrice() + "");
		views.footerLabel3.setText("" + order.getPrice().getCutPrice() + "");
		// The cut-price label is hidden when its text is empty.
		views.footerLabel3.setVisibility(views.footerLabel3.getText().toString().matches("") ? View.GONE : View.VISIBLE );
		
		if(order.status == 0)
		{
			if(order.getStatusExtra() != null)
			{
				OrderStatusExtra ose = order.getStatusExtra();
				long nowtime = System.currentTimeMillis();
				// Example: if now + getNowTime − createdAt comes to 900 and the timeout is 1000,
				// deltaTime is 100 and the payment button is enabled. At 1000 or more, the button
				// is disabled.
				long elapsedTime = nowtime + ose.getNowTime() - ose.createdAt;
				long deltaTime = (ose.getTimeoutTime()  - elapsedTime);
				views.footerLabel1.setEnabled((deltaTime > 0));
			}
			else
				views.footerLabel1.setEnabled(false);
		}
		else if(order.status == 2)
		{
			views.footerLabel1.setEnabled(true);
		}
		
		setLoading(true);
	}
	
	@Override
	public Object execute(int requestCode, Object param,
			ReentrantLock cancelMonitor, LoadRequest loadRequest) throws SelneriaException
	{
		Object resp2 = null;
		// Each branch builds a URL from the shared order and returns the raw result, which
		// onSuccess casts back according to the same request code. A code that matches no branch
		// returns null.
		if(requestCode == receiptRequest.pageIndex)
		{
			final String url = OrderApi.getConfirmGoodsUrl(((OrderInfo)param).getOrderId());
			LoadResult resp = DataLoader.loadResult(url, cancelMonitor, loadRequest);
			resp2 = resp;
		}
		else if(requestCode == detailRequest.pageIndex)
		{
			final String url = OrderApi.getDetailByStatusUrl(order.getOrderNumber(), order.getOrderId(), order.status);
			// Read-only mode fetches by order id and the current user id instead of the
			// status-based URL.
			final String urlmix = onlyDetail ? OrderApi.getDetailUrl(order.getOrderId(), AccountManager.getCurrentUserId()) : url;
			OrderInfo result = DataLoader.load(urlmix, cancelMonitor, loadRequest, OrderInfo.class);
			resp2 = result;
		}
		else if(requestCode == cancelRequest.pageIndex)
		{
			final String url = OrderApi.getCancelUrl(order.getOrderNumber(), order.getOrderId(), order.status);
			LoadResult resp = DataLoader.loadResult(url, cancelMonitor, loadRequest);
			resp2 = resp;
		}
		else if(requestCode == deleteRequest.pageIndex)
		{
			final String url = OrderApi.getDeleteUrl(order.getOrderId(), order.status);
			LoadResult resp = DataLoader.loadResult(url, cancelMonitor, loadRequest);
			resp2 = resp;
		}
		else if(requestCode == refundRequest.pageIndex)
		{
			// The param is the Sku passed in from onProductAction.
			Sku sku = (Sku)param;
			final String url = RefundApi.getPreInitUrl(order.getOrderId(), sku.getSkuId(), false);
			OrderRefundNextStep resp = DataLoader.load(url, cancelMonitor, loadRequest, OrderRefundNextStep.class);
			resp2 = resp;
		}
		return resp2;
	}

	@Override
	public void onSuccess(int requestCode, Object result1, Object param, LoadRequest loadRequest)
	{
		if(requestCode == refundRequest.pageIndex)
		{
			OrderRefundNextStep orderRefundNextStep = (OrderRefundNextStep)result1;
			Sku sku = (Sku)param;
			// The nextStep value picks the screen: 2 and 3 open refund detail with refund_type 1
			// and 2, 1 opens the choice screen, and 0 opens the application screen with
			// refund_type 1. Any other value opens nothing.
			if(orderRefundNextStep.getNextStep() == 2)
			{
				Navigator.startActivity(MyOrderDetailActivity.this,
						RefundDetailActivity.class, new Object[]
						{ "order", order, "sku", sku, "refund_type", 1L
						});
			}
			else if(orderRefundNextStep.getNextStep() == 3)
			{
				Navigator.startActivity(MyOrderDetailActivity.this,
						RefundDetailActivity.class, new Object[]
						{ "order", order, "sku", sku, "refund_type", 2L
						});
			}
			else if(orderRefundNextStep.getNextStep() == 1)
			{
				Navigator.startActivity(MyOrderDetailActivity.this,
						RefundChooseActivity.class, new Object[]
						{ "order", order, "sku", sku
						});
			}
			else if(orderRefundNextStep.getNextStep() == 0)
			{
				Navigator.startActivity(MyOrderDetailActivity.this,
						RefundApplyActivity.class, new Object[]
						{ "order", order, "sku", sku, "refund_type", 1L
						});
			}
		}
		
		if(requestCode == detailRequest.pageIndex)
		{
			OrderInfo resp = (OrderInfo) result1;
			// Merged into the shared order, so later cancel, delete and refund requests build
			// their URLs from the refreshed fields.
			order.mergeFrom(resp);
			adapter.setItem(order, (Runnable) null);
			
			views.listView.setPullLoadMoreEnable(false, false);
			views.listView.stopRefresh();
			views.listView.stopLoadMore();
			views.listView.setRefreshTime(getPageName());
			
			// Cancelable and deletable orders both get frameA with the same icon and this class as
			// its listener. onClick then chooses the action, checking deletable first.
			if(order.isCancelable())
			{
				views.frameA.setVisibility(View.VISIBLE);
				views.frameA.setScaledPadding(R.drawable.action_cancelled_selector, 0, 7, 8, 9);
				views.frameA.setOnClickListener(this);
				views.labelA1.setText("");
			}
			else if(order.isDeletable())
			{
				views.frameA.setVisibility(View.VISIBLE);
				views.frameA.setScaledPadding(R.drawable.action_cancelled_selector, 0, 7, 8, 9);
				views.frameA.setOnClickListener(this);
				views.labelA1.setText("");
			}
			else if(order.status == 2)
			{
				// In every other case frameA is hidden and its listener cleared, so it cannot
				// start an action.
				views.frameA.setVisibility(View.GONE);
				views.frameA.setOnClickListener(null);
			}
			else
			{
				views.frameA.setVisibility(View.GONE);
				views.frameA.setOnClickListener(null);
			}
		}
		
		if(requestCode == deleteRequest.pageIndex)
		{
			final LoadResult sor = (LoadResult) result1;
			// On success, the page shows a toast, posts event 10006 carrying the order, and
			// closes. On failure, it shows the result's text and stays open.
			if(sor.isSuccess())
			{
				Toaster.makeText(MyOrderDetailActivity.this, "订单已删除！", Toast.LENGTH_SHORT).show();
				YuikemallApplication.instance.postEvent(10006, order);
				finish();
			}
			else
				Toaster.makeText(this, sor.toString(), Toast.LENGTH_SHORT).show();
		}
		
		if(requestCode == cancelRequest.pageIndex)
		{
			final LoadResult sor = (LoadResult) result1;
			if(sor.isSuccess())
			{
				Toaster.makeText(MyOrderDetailActivity.this, "订单已取消！", Toast.LENGTH_SHORT).show();
				YuikemallApplication.instance.postEvent(10006, order);
				finish();
			}
			else
				Toaster.makeText(this, sor.toString(), Toast.LENGTH_SHORT).show();
		}
		
		if(requestCode == receiptRequest.pageIndex)
		{
			final LoadResult sor = (LoadResult) result1;
			// A successful receipt shows a toast, posts event 10012 carrying the order, and closes
			// the page.
			if(sor.isSuccess())
			{
				Toaster.makeText(MyOrderDetailActivity.this, "已确认收货！", Toast.LENGTH_SHORT).show();
				YuikemallApplication.instance.postEvent(10012, order);
				finish();
			}
		}
	}

	@Override
	public void onError(int requestCode, SelneriaException ex, Object param, LoadRequest loadRequest)
	{
		if(ex != null && ex.getCode() == ResultCode.session_illegal.code)
			AccountManager.onLoginSuccess(this);
		
		// An error with this code returns before any toast or list reset.
		if(ex != null && ex.getCode() == -2147483643)
			return;
		
		if(ex != null) ex.showToast(this);
		
		if(requestCode == refundRequest.pageIndex)
		{
			
		}
		
		if(requestCode == detailRequest.pageIndex)
		{
			// A failed detail load still ends the refresh and load-more states, so the list does
			// not stay in its loading state.
			views.listView.setPullLoadMoreEnable(false, false);
			views.listView.stopRefresh();
			views.listView.stopLoadMore();
			Toaster.makeText(MyOrderDetailActivity.this, "", Toast.LENGTH_SHORT).show();
			// In read-only mode, error code 50 closes the page.
			if(onlyDetail && ex != null && ex.getCode() == 50)
				finish();
		}
		
		if(requestCode == cancelRequest.pageIndex)
		{
			
		}
		
		if(requestCode == deleteRequest.pageIndex)
		{
			
		}
	}
}
