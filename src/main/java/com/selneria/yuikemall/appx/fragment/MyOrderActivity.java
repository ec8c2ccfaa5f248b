/*
 * Order list screen with five status tabs, 0 to 4, sharing one pull-to-refresh list; it swaps in a
 * per-status adapter and a per-status OrderList cache that holds the gathered orders and paging
 * cursors. The activity is its own loader callback: sendRequestWithArg passes the status as param,
 * execute fetches a page and updates that status's cursors, and onSuccess merges the orders and
 * hands them to that status's adapter. The selected status is saved under iOrderStatus in AppCore
 * and can also be set by the odstate and PAY_RESULT_KEY extras and by app messages; those paths
 * and onStart end in reloadAll, while tab clicks reuse an adapter that is already loaded.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.selneria.AppCore;
import com.selneria.yuikemall.UserParams;
import com.selneria.yuikemall.OrderApi;
import com.selneria.yuikemall.PullRefreshListHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.YuikemallApplication;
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
import com.selneria.yuikemall.model.OrderList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

public class MyOrderActivity extends BaseFragmentActivity implements View.OnClickListener, RequestCallback<Object>, OrderActionListener {

	/**
	 * Loader ids, compared by pageIndex; confirmKey marks the confirm-receipt request, whose param
	 * is an OrderInfo rather than a status id.
	 */
	static final PageKey refreshKey = new PageKey(1, 1);
	static final PageKey loadMoreKey = new PageKey(2, 1);
	static final PageKey confirmKey = new PageKey(3, 1);
	
	PullRefreshListHolder holder = null;
	
	/**
	 * Read when the activity is constructed, so the last selected tab comes back; every switch
	 * writes it back.
	 */
	int orderStatus = AppCore.getInt("iOrderStatus", 0);
	
	private final HashMap<Integer, OrderList> orderLists = new HashMap<Integer, OrderList>();
	/**
	 * Lazily creates an empty cache (cursors 0, empty list) per status, so execute and onSuccess
	 * can always read cursors and append; synchronized, like getAdapter, so the check and the
	 * creation run under the activity's lock.
	 */
	protected synchronized OrderList getOrderList(int orderStatusId){
		if(!orderLists.containsKey(orderStatusId)){
			OrderList obj = new OrderList();
			obj.setPreviousCursor(0);
			obj.setNextCursor(0);
			ArrayList<OrderInfo> list = new ArrayList<OrderInfo>();
			obj.setList(list);
			orderLists.put(orderStatusId, obj);
		}
		return orderLists.get(orderStatusId);
	}
	
	private final HashMap<Integer, OrderListAdapter> adapters = new HashMap<Integer, OrderListAdapter>();
	/**
	 * Adapters exist only for statuses that have been shown; reloadAll walks just these.
	 */
	protected synchronized OrderListAdapter getAdapter(int orderStatusId){
		if(!adapters.containsKey(orderStatusId)){
			OrderListAdapter o = new OrderListAdapter(this, this, this, userId, orderStatusId);
			adapters.put(orderStatusId, o);
		}
		return adapters.get(orderStatusId);
	}

	private final Integer userId;
	/**
	 * Captures the current user once, when the activity object is created, and passes it to every
	 * adapter.
	 */
	public MyOrderActivity() {
		this.userId = (int) YuikemallApplication.instance.getCurrentUserId();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent lets the next onStart read the new PAY_RESULT_KEY extra
		// instead of the one that first launched the activity.
		setIntent(intent);
	}
	
	private void updateTitle(Integer orderStatusId, boolean show){
		if(show){
			if(orderStatusId==0) { holder.headerText.setText(""); }
			if(orderStatusId==1) { holder.headerText.setText(""); }
			if(orderStatusId==2) { holder.headerText.setText(""); }
			if(orderStatusId==3) { holder.headerText.setText(""); }
			if(orderStatusId==4) { holder.headerText.setText(""); }
		}
	}
	
	@Override
	public void onCreate(Bundle saveInstance) {
		super.onCreate(saveInstance);
		setContentView(R.layout.yzm_act_refresh_list);
		holder = new PullRefreshListHolder();
		holder.bindViews(findViewById(android.R.id.content));
		handleTransparentIntent();
		
		holder.sectionSubText.setNotifyNumberKey("SELNERIA_TOAST_NOTIFY_TRADECNT");
		
		holder.headerText.setText(R.string.uf_title_setting_1_Products);
		holder.imageA.setImageResource(R.drawable.yzsc_nav_return_so);
		holder.imageA.setOnClickListener(finishClickListener);
		
		// An odstate extra other than -1 pins the screen to one status and hides the tab row, so
		// updateTitle receives show = true.
		Integer intentOrderStatusId = getIntent().getIntExtra("odstate", -1);
		if(intentOrderStatusId != -1){
			orderStatus = intentOrderStatusId;
			holder.sectionRow.setVisibility(View.GONE);
			updateTitle(orderStatus, holder.sectionRow.getVisibility() == View.GONE);
		}
		
		holder.listView.setAdapter(getAdapter(orderStatus));
		holder.listView.setPullRefreshEnable(true);
		holder.listView.setPullLoadMoreEnable(false, false);
		// Both pulls send the status selected at that moment as param, so the reply is merged into
		// that status's cache even if the tab changes meanwhile.
		holder.listView.setXListViewListener(new PullListener(){
			@Override
			public void onLoadStart() {
				sendRequestWithArg(refreshKey, MyOrderActivity.this, LoadRequest.forceNetwork().setMinDuration(), orderStatus);
			}
			@Override
			public void onLoadEnd() {
				sendRequestWithArg(loadMoreKey, MyOrderActivity.this, LoadRequest.forceNetwork(), orderStatus);
			}});
		
		
		
		refreshTabs();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Intent intent = getIntent();
		int payResultCode = intent.getIntExtra("PAY_RESULT_KEY", 0);
		// Result 1 selects status 1 and result 2 selects status 0; the extra is reset to 0 so a
		// later onStart does not apply the same result again.
		if(payResultCode == 1 || payResultCode == 2){
			intent.putExtra("PAY_RESULT_KEY", 0);
			orderStatus = payResultCode == 1 ? 1 : 0;
			AppCore.putInt("iOrderStatus", orderStatus);
			updateTitle(orderStatus, holder.sectionRow.getVisibility() == View.GONE);
			refreshTabs();
			OrderListAdapter adapter = getAdapter(orderStatus);
			if(holder.listView.getAdapter() != adapter){ 
				holder.listView.setAdapter(adapter);
			}
		}
		// Runs on every start, not only after a payment result, so the list is fetched again each
		// time the activity starts.
		reloadAll();
	}
	
	/**
	 * Clears every adapter created so far and marks it unloaded, but fetches only the current
	 * status; the other tabs reload on their next click because isDataLoaded is then false.
	 */
	private void reloadAll(){
		for (Iterator<Integer> iterator = adapters.keySet().iterator(); iterator.hasNext();) {
			OrderListAdapter item = adapters.get(iterator.next());
			item.clearData();
			item.resetDataLoaded();
		}
		holder.listView.setView_loading();
		holder.listView.setPullLoadMoreEnable(false, false);
		sendRequestWithArg(refreshKey, MyOrderActivity.this, LoadRequest.forceNetwork().setLenient(true), orderStatus);
	}

	// tab views are tagged with action 564 and their order status as parameter
	private void refreshTabs(){
		holder.sectionText.setSelected(orderStatus == 0);
		holder.sectionLinearText.setSelected(orderStatus == 1);
		holder.relText.setSelected(orderStatus == 2);
		holder.linearAText.setSelected(orderStatus == 3);
		holder.linearBText.setSelected(orderStatus == 4);
		
		holder.sectionBox.setOnClickListener(this);
		holder.sectionBox.setTag(R.id._nav_action, 564);
		holder.sectionBox.setTag(R.id._nav_param, 0);
		
		holder.sectionLinear.setOnClickListener(this);
		holder.sectionLinear.setTag(R.id._nav_action, 564);
		holder.sectionLinear.setTag(R.id._nav_param, 1);
		
		holder.relBox.setOnClickListener(this);
		holder.relBox.setTag(R.id._nav_action, 564);
		holder.relBox.setTag(R.id._nav_param, 2);
		
		holder.linearA.setOnClickListener(this);
		holder.linearA.setTag(R.id._nav_action, 564);
		holder.linearA.setTag(R.id._nav_param, 3);
		
		holder.linearB.setOnClickListener(this);
		holder.linearB.setTag(R.id._nav_action, 564);
		holder.linearB.setTag(R.id._nav_param, 4);
	}
	
	@Override
	public void onClick(View v) {
		Integer action = (Integer) v.getTag(R.id._nav_action);
		if(action == null){
			return;
		}
		if(action == 564){
			// Clicking the tab that is already selected does nothing.
			int newIndex = (Integer) v.getTag(R.id._nav_param);
			if(newIndex != orderStatus){
				orderStatus = newIndex;
				AppCore.putInt("iOrderStatus", orderStatus);
				updateTitle(orderStatus, holder.sectionRow.getVisibility() == View.GONE);
				
				refreshTabs();
				
				OrderListAdapter adapter = getAdapter(orderStatus);
				if(holder.listView.getAdapter() != adapter){ 
					holder.listView.setAdapter(adapter);
				}
				// A tab loaded before keeps its rows, and its pull-up state comes from the cached
				// cursor: a nextCursor of -1 disables it, while 20 enables it.
				if(!adapter.isDataLoaded()){
					holder.listView.setView_loading();
					holder.listView.setPullLoadMoreEnable(false, false);
					sendRequestWithArg(refreshKey, MyOrderActivity.this, LoadRequest.forceNetwork(), orderStatus);
				}else{
					OrderList obj = getOrderList(orderStatus);
					holder.listView.setPullLoadMoreEnable(obj.getNextCursor() < 0 ? false : true, false);
				}
			}
		}
	}
	
	@Override
	public void refresh() {
	}
	
	@Override
	public void onCountdownEnd() {
		reloadAll();
	}
	
	/**
	 * Asks for confirmation first; only the positive button sends confirmKey with the order as
	 * param.
	 */
	@Override
	public void onOrderAction(final OrderInfo orderInfo) {
		
		CardDialogs.showConfirmDialog(MyOrderActivity.this, 
				"你正在确认已经收到宝贝，继续吗？", 
				"取消", "确定", null,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sendRequestWithMessage(confirmKey, MyOrderActivity.this, LoadRequest.forceNetwork(), orderInfo, "");
					}
				}, false, false);
	}

	
	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		if(msg.what == 10011){
			handleTransparentIntent();
		}
		
		// 10010 and 10012 both move to status 3 and reload; 10012 is also the event onSuccess
		// posts after a receipt is confirmed.
		if(msg.what == 10010){
			orderStatus = 3;
			AppCore.putInt("iOrderStatus", orderStatus);
			updateTitle(orderStatus, holder.sectionRow.getVisibility() == View.GONE);
			refreshTabs();
			OrderListAdapter adapter = getAdapter(orderStatus);
			if(holder.listView.getAdapter() != adapter){ 
				holder.listView.setAdapter(adapter);
			}
			reloadAll();
		}
		
		if(msg.what == 10012){
			orderStatus = 3;
			AppCore.putInt("iOrderStatus", orderStatus);
			updateTitle(orderStatus, holder.sectionRow.getVisibility() == View.GONE);
			refreshTabs();
			OrderListAdapter adapter = getAdapter(orderStatus);
			if(holder.listView.getAdapter() != adapter){ 
				holder.listView.setAdapter(adapter);
			}
			reloadAll();
		}
		
		// 10007 selects status 1, 10008 selects status 0 and 10009 keeps the current status; all
		// three restore window visibility and reload.
		if(msg.what == 10007
				|| msg.what == 10008
				|| msg.what == 10009
				){
			
			restoreWindowVisibility();
			
			if(msg.what != 10009){
				orderStatus = msg.what == 10007 ? 1 : 0;
				AppCore.putInt("iOrderStatus", orderStatus);
				updateTitle(orderStatus, holder.sectionRow.getVisibility() == View.GONE);
			}
			refreshTabs();
			OrderListAdapter adapter = getAdapter(orderStatus);
			if(holder.listView.getAdapter() != adapter){ 
				holder.listView.setAdapter(adapter);
			}
			reloadAll();
		}
	}
	
	@Override
	public Object execute(int loaderId, Object param, ReentrantLock stopLocker,
			LoadRequest loadRequest) throws SelneriaException {
		Object obj = null;
		// Confirm requests return the raw LoadResult and list requests return the parsed
		// OrderList; any other id returns null.
		if(loaderId == confirmKey.pageIndex){
			OrderInfo orderInfo = (OrderInfo) param;
			String requestUrl = OrderApi.getConfirmGoodsUrl(orderInfo.getOrderId());
			obj = DataLoader.loadResult(requestUrl, stopLocker, loadRequest);
		}else if(loaderId == refreshKey.pageIndex || loaderId == loadMoreKey.pageIndex){
			int orderStatusId = (Integer) param;
			OrderList uo = getOrderList(orderStatusId);
			// Refresh always starts at cursor 0; load-more continues from the cached next cursor
			// of the requested status.
			String requestUrl = loaderId == refreshKey.pageIndex ? 
					OrderApi.getListUrl(orderStatusId, 0, UserParams.sectionCount) :
					OrderApi.getListUrl(orderStatusId, uo.getNextCursor(), UserParams.sectionCount);
			OrderList obj2 = DataLoader.load(requestUrl, stopLocker, loadRequest, OrderList.class);
			obj = obj2;
			
			// The next cursor is updated on both paths, the previous cursor only on refresh.
			uo.setNextCursor(obj2.getNextCursor());
			if(loaderId == refreshKey.pageIndex)
				uo.setPreviousCursor(obj2.getPreviousCursor());
		}
		return obj;
	}
	
	@Override
	public void onSuccess(int loderId, Object result, Object param,
			LoadRequest loadRequest) {
		if(loderId == confirmKey.pageIndex){
			LoadResult loadResult = (LoadResult) result;
			if(loadResult.isSuccess()){
				OrderInfo orderInfo = (OrderInfo) param;
				// Only a successful result posts 10012 with the order; a failed LoadResult does
				// nothing here.
				YuikemallApplication.instance.postEvent(10012, orderInfo);
			}
		}
		if(loderId == refreshKey.pageIndex || loderId == loadMoreKey.pageIndex){
			OrderList resp = (OrderList) result;
			int orderStatusId = (Integer) param;
			OrderList uo = getOrderList(orderStatusId);
			OrderListAdapter adapter = getAdapter(orderStatusId);
			// Refresh replaces the cached rows and load-more appends; each incoming order is
			// tagged with the status it was loaded for.
			if(uo.getList() == null){
				ArrayList<OrderInfo> newList = new ArrayList<OrderInfo>();
				uo.setList(newList);
			}
			if(loderId == refreshKey.pageIndex)
				uo.getList().clear();
			if(resp.getList() != null){
				for (OrderInfo orderInfo : resp.getList()) {
					orderInfo.orderStatusId = orderStatusId;
				}
				uo.getList().addAll(resp.getList());
			}
			// The runnable reads the cursor of the status now on screen (orderStatus), not of the
			// status in this reply, so the pull-up flag follows the visible tab.
			adapter.setItems(uo.getList(), new Runnable() {
				@Override
				public void run() {
					OrderList obj = getOrderList(orderStatus);
					holder.listView.setPullLoadMoreEnable(obj.getNextCursor() < 0 ? false : true, false);
				}
			});
			holder.listView.stopLoadMore();
			holder.listView.stopRefresh();
			
			if(loderId == refreshKey.pageIndex)
				holder.listView.setRefreshTime(getRefreshTime());
			
		}
	}
	
	@Override
	public void onError(int loderId, SelneriaException exception, Object param,
			LoadRequest loadRequest) {
		if(exception != null && exception.getCode()==ResultCode.session_illegal.code){
			AccountManager.onLoginSuccess(MyOrderActivity.this);
		}
		// For this one code nothing is shown and the spinners are not stopped; a failed confirm
		// request only shows its error.
		if(exception != null && exception.getCode() == -2147483643){
		} else {
			if(exception != null) exception.showIfVisible(this);
			if(loderId == refreshKey.pageIndex || loderId == loadMoreKey.pageIndex){
				holder.listView.stopLoadMore();
				holder.listView.stopRefresh();
			}
		}
	}

	@Override
	public void pauseLoading() {
		super.pauseLoading();
	}
	
	@Override
	public void resumeLoading() {
		super.resumeLoading();
	}
}
