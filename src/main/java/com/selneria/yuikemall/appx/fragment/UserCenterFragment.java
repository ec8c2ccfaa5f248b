package com.selneria.yuikemall.appx.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.selneria.TaskRunner;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.UserApi;
import com.selneria.yuikemall.UserCenterViews;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.Refreshable;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.control.PullListener;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.MessageRealtime;
import com.selneria.yuikemall.model.UserInfo;

import java.util.concurrent.locks.ReentrantLock;

public class UserCenterFragment
	implements View.OnClickListener,
			AbsListView.OnScrollListener,
			RequestCallback<Object>,
			RefreshCallback,
			Refreshable
{
	final static PageKey userTaskKey = new PageKey(1, 1);
	final static PageKey messageTaskKey = new PageKey(4, 3);
	
	LoaderHost taskManager = null;
	UserCenterAdapter adapter = null;
	public UserCenterFragment(LoaderHost taskManager){
		this.taskManager = taskManager;
	}
	
	private UserCenterViews views = null;
	
	@Override
	public void onRefreshFinished(boolean hasmore) {
		ItemColorHelper.setBackgroundImage(hasmore, views.listView, "user", !AccountManager.isGuestAccount(adapter.userInfo) ? adapter.userInfo.getUserId() : 0, false);
		views.listView.setHeaderStyle(R.color.white);
	}
	@Override
	public void onRefresh() { }
	@Override
	public void resumeLoading() { views.listView.setBackgroundPathSrc(null); }
	@Override
	public void pauseLoading() {
		onRefreshFinished(false);
	}

	public void resetBackground() {
		views.listView.setBackgroundPathSrc(null);
	}
	
	public void bindView(View pagerView, UserInfo userInfo, boolean containomment, boolean checkCartNumZero) {
		views = new UserCenterViews();
		views.bindViews(pagerView);
		
		adapter = new UserCenterAdapter(taskManager.getHostActivity(), taskManager, this);
		adapter.userInfo.mergeFrom(userInfo);
		views.listView.setAdapter(adapter);
		views.listView.setViewGotop(views.gotopView, R.drawable.widget_guide_top);
		
		views.activityButton.setOnClickListener(this);
		views.brandButton.setOnClickListener(this);
		views.productButton.setOnClickListener(this);
		views.shareButton.setOnClickListener(this);
		views.albumButton.setOnClickListener(this);
		views.listView.setOnScrollListener(this);
		
		views.listView.setPullLoadMoreEnable(false, false);
		views.listView.setPullRefreshEnable(true);

		views.listView.setXListViewListener(new PullListener() {
			@Override
			public void onLoadStart() {
				taskManager.startTask(userTaskKey, UserCenterFragment.this, LoadRequest.forceNetwork().setMinDuration());
				taskManager.startTask(messageTaskKey, UserCenterFragment.this, LoadRequest.forceNetwork());
			}
			@Override
			public void onLoadEnd() { }
		});
		
		onRefreshFinished(false);

		taskManager.startTask(userTaskKey, this, LoadRequest.forceNetwork().setMinDuration());
		taskManager.startTask(messageTaskKey, this, LoadRequest.forceNetwork());
	}
	
	public void startLoadTask(final boolean forceNetwork, boolean restoremore) {

		TaskRunner.runTask(new Runnable() {
			@Override
			public void run() {
				if(forceNetwork){
					adapter.refresh();
				}
				
				taskManager.startTask(userTaskKey, UserCenterFragment.this, LoadRequest.forceNetwork());
				taskManager.startTask(messageTaskKey, UserCenterFragment.this, LoadRequest.forceNetwork());
			}
		}, hashCode(), "onCreateStartTask");	
	}
	
	
	public void reloadTasks() {
		taskManager.startTask(messageTaskKey, this, LoadRequest.forceNetwork());
	}
	
	
	@Override
	public Object execute(int taskKey, Object arg, ReentrantLock taskLock, LoadRequest request) throws SelneriaException {
		
		if(taskKey == messageTaskKey.pageIndex){
			MessageRealtime result = DataLoader.load(UserApi.getRealtimeUrl(AccountManager.getCurrentUserId()), taskLock, request, MessageRealtime.class);

			AccountManager.setAccountInfo(result);
			return result;
		}
		else if(taskKey == userTaskKey.pageIndex){
			if(adapter.userInfo.getUserId() <= 0) return null;
			
			UserInfo result = DataLoader.load(UserApi.getDetailExUrl(), taskLock, request, UserInfo.class);
			if(result == null) return null;
			
			AccountManager.saveAccountInfo(result);
			adapter.userInfo.mergeFrom(result);
			
			return null;
		}
		
		return null;
	}
	
	public void refreshAll() {
		adapter.userInfo.reset();
		adapter.refresh();
	}
	
	public void setUnreadCount(long unreadCount) {
		adapter.userInfo.reset();
		adapter.userInfo.setUserId(unreadCount);
		onRefreshFinished(false);
	}
	@Override
	public void onSuccess(int taskKey, Object result, Object arg, LoadRequest request) {
		if(taskKey == messageTaskKey.pageIndex){
			
			MessageRealtime model = (MessageRealtime) result;
			
			if(model != null && model.getYkUserId() == AccountManager.getCurrentUserId()){
				YkTextView.setNotifyNumber("SELNERIA_TOAST_NOTIFY_MYMSG", model.getUnreadMessagesCount());
				YkTextView.setNotifyNumber("SELNERIA_TOAST_NOTIFY_CARTCNT", model.getCartsCount());
				YkTextView.setNotifyNumber("SELNERIA_TOAST_NOTIFY_TRADECNT", model.getTradesCount());
				YkTextView.setNotifyNumber("SELNERIA_TOAST_NOTIFY_CHATx", model.getChatTotalUnreadCount());
			}
		}
		if(taskKey == userTaskKey.pageIndex){
			views.listView.setRefreshTime(taskManager.getRefreshTime());
			views.listView.setPullLoadMoreEnable(false, false);
			views.listView.stopRefresh();
			views.listView.stopLoadMore();
			
			adapter.refresh();
		}
	}
	@Override
	public void onError(int taskKey, SelneriaException ex, Object arg, LoadRequest request) {
		
		if(ex != null && ex.getCode() == ResultCode.session_illegal.code) {
			AccountManager.onLoginSuccess(taskManager);
		}
		
		// errors with this code are not shown
		if(ex == null || ex.getCode() == -2147483643) return;
		
		ex.showToast(taskManager.getHostActivity());
	}

	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState){}
	
	@Override
	public void onScroll(AbsListView view, int _firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}


}
