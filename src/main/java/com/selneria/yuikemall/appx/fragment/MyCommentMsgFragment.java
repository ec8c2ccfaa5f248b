/*
 * Shows one paged list of either mentions (the Atme type, loaded as MessageList) or comments
 * (loaded as CommentList), with the type read from the fragment arguments each time the view is
 * built. The fragment is its own loader callback: loadAsync runs execute to build the URL and
 * fetch a page, then onSuccess or onError updates the adapter and the pull-to-refresh list. One
 * cursor field carries the paging state between calls: initial and refresh loads reset it to 0,
 * and each successful fetch replaces it with the server's next cursor, which load-more then sends.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.selneria.yuikemall.UserParams;
import com.selneria.yuikemall.ListWithCroutonHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.UserApi;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.control.PullListener;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.CommentList;
import com.selneria.yuikemall.model.MessageList;
import com.selneria.yuikemall.model.YkBase;

import java.util.concurrent.locks.ReentrantLock;

public class MyCommentMsgFragment extends BaseFragment implements AbsListView.OnScrollListener, RequestCallback<Object> {

	/**
	 * Loader ids: execute, onSuccess and onError tell the three requests apart only by each key's
	 * pageIndex, so the three must stay distinct.
	 */
	static final PageKey refreshKey = new PageKey(1, 1);
	private static final PageKey initialLoadKey = new PageKey(3, 1);
	static final PageKey loadMoreKey = new PageKey(2, 1);
	
	/**
	 * Defaults to mentions; buildView overwrites it from the arguments whenever they exist.
	 */
	CommentMsgType msgType = CommentMsgType.Atme;
	/**
	 * Stores the type both in the field and in the arguments Bundle, because Android keeps
	 * fragment arguments across re-creation while the field would go back to its default. Returns
	 * this for chaining.
	 */
	public MyCommentMsgFragment setType(CommentMsgType msgType) {
		this.msgType = msgType;
		Bundle args = new Bundle();
		args.putSerializable("msgType", msgType);
		setArguments(args);
		return this;
	}
	
	@Override
	public View buildView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Arguments win over the field, so a re-created fragment gets back the type that setType
		// saved.
		if(getArguments() != null) msgType = (CommentMsgType) getArguments().getSerializable("msgType");
		View view = inflater.inflate(R.layout.global_list_with_crouton, container, false);
		
		holder = new ListWithCroutonHolder();
		holder.bindViews(view);
		
		holder.list.setBackgroundResource(R.drawable.cell_normal_so);
		holder.list.setOnScrollListener(this);
		
		holder.list.setViewGotop(holder.emptyIcon, R.drawable.yzxq_pulldown_arrow);
		holder.list.setPullLoadMoreEnable(false, false);
		holder.list.setPullRefreshEnable(true);
		// Pull-down restarts from cursor 0 with a minimum spinner duration; pull-up fetches the
		// next page from the current cursor.
		holder.list.setXListViewListener(new PullListener() {
			@Override
			public void onLoadStart() {
				loadAsync(refreshKey, MyCommentMsgFragment.this, LoadRequest.forceNetwork().setMinDuration());
			}
			@Override
			public void onLoadEnd() {
				loadAsync(loadMoreKey, MyCommentMsgFragment.this, LoadRequest.forceNetwork());
			}});
		
		// Only the adapter matching msgType is created and the other stays null; onSuccess
		// branches on the same msgType to pick which one to fill.
		if(msgType == CommentMsgType.Atme){
			msgAdapter = new MyCommentMsgAdapter(getSafeActivity(), this);
			holder.list.setAdapter(msgAdapter);
		} else {
			listAdapter = new MyCommentListAdapter(getSafeActivity(), this);
			holder.list.setAdapter(listAdapter);
		}
		
		holder.list.setView_loading();
		// Cleared so the next onStart issues the initial load again for this freshly built view.
		started = false;
		return view;
	}
	
	MyCommentMsgAdapter msgAdapter = null;
	MyCommentListAdapter listAdapter = null;
	ListWithCroutonHolder holder = null;
	
	
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Paging cursor, read and written by execute and read by the runnable built in onSuccess; a
	 * negative value turns pull-up loading off.
	 */
	long cursor = 0;
	
	private int lastFirstVisible = 0;
	/**
	 * Hides the host's input whenever the first visible row changes; the cast means the host
	 * activity must be a MyCommentActivity.
	 */
	@Override
	public void onScroll(AbsListView view,
			int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if(lastFirstVisible != firstVisibleItem){
			lastFirstVisible = firstVisibleItem;
			((MyCommentActivity)getSafeActivity()).hideInput();
		}
	}
	
	private boolean started = false;
	@Override
	public void onStart() {
		super.onStart();
		// Guards the initial load, so a later onStart without a newly built view does not reload
		// the list.
		if(!started){
			started = true;
			loadAsync(initialLoadKey, this, LoadRequest.forceNetwork());
		}
	}
	
	@Override
	public Object execute(int loaderId, Object param, ReentrantLock stopLocker,
			LoadRequest loadRequest) throws SelneriaException {
		String requestUrl = null;
		
		// Refresh and initial load both start from the top, cursor 0 with UserParams.sectionCount
		// items; load-more below keeps whatever cursor the last response left.
		if(loaderId == refreshKey.pageIndex || loaderId == initialLoadKey.pageIndex){
			cursor = 0;
			if(msgType == CommentMsgType.Atme){
				requestUrl = UserApi.getMessageUrl(AccountManager.getCurrentUserId(), cursor, UserParams.sectionCount);
			} else {
				requestUrl = UserApi.getCommentUrl(AccountManager.getCurrentUserId(), cursor, UserParams.sectionCount);
			}
		}
		
		if(loaderId == loadMoreKey.pageIndex){
			if(msgType == CommentMsgType.Atme){
				requestUrl = UserApi.getMessageUrl(AccountManager.getCurrentUserId(), cursor, UserParams.sectionCount);
			} else {
				requestUrl = UserApi.getCommentUrl(AccountManager.getCurrentUserId(), cursor, UserParams.sectionCount);
			}
		}
		
		YkBase response = null;
		
		// Saving the next cursor right after the fetch is what lets the following load-more
		// continue where this page ended.
		if(msgType == CommentMsgType.Atme){
			MessageList obj = DataLoader.load(requestUrl, stopLocker, loadRequest, MessageList.class);
			cursor = obj.getNextCursor();
			response = obj;
		}else {
			CommentList obj = DataLoader.load(requestUrl, stopLocker, loadRequest, CommentList.class);
			cursor = obj.getNextCursor();
			response = obj;
		}

		return response;
	}

	@Override
	public void onError(int loderId, SelneriaException exception, Object param,
			LoadRequest loadRequest) {
		// An illegal-session code hands this fragment to AccountManager.onLoginSuccess before the
		// usual error handling.
		if(exception != null && exception.getCode()==ResultCode.session_illegal.code){
			AccountManager.onLoginSuccess(MyCommentMsgFragment.this);
		}
		
		// For this one code nothing is shown and the list spinners are not stopped; any other
		// failure shows the error and resets the list.
		if(exception != null && exception.getCode() == -2147483643){
		} else {
			if(exception != null) exception.showIfVisible(this);
			
			if(loderId == loadMoreKey.pageIndex || loderId == refreshKey.pageIndex || loderId == initialLoadKey.pageIndex){
				holder.list.stopLoadMore();
				holder.list.stopRefresh();
				// Pull-up loading is switched off after a failure; the runnable in a later
				// onSuccess sets it again.
				holder.list.setPullLoadMoreEnable(false, false);
			}
		}
	}

	@Override
	public void onSuccess(final int loaderId, final Object result, Object param,
			LoadRequest loadRequest) {
		holder.list.stopRefresh();
		holder.list.stopLoadMore();
		
		// Handed to the adapter with each page, it recomputes the pull-up state: a next cursor of
		// -1 gives setPullLoadMoreEnable(false, ...), while 0 or more enables it; the second flag
		// comes from the adapter's hasMore.
		Runnable runnable = new Runnable(){
			@Override
			public void run() {
				boolean hasMore = msgType == CommentMsgType.Atme ? !msgAdapter.hasMore() : !listAdapter.hasMore();
				holder.list.setPullLoadMoreEnable(cursor >= 0, hasMore);
			}};
		
		if(msgType == CommentMsgType.Atme){
			MessageList length = (MessageList) result;
			// Initial and refresh results replace the adapter contents and stamp the refresh time;
			// load-more results are appended.
			if(loaderId == initialLoadKey.pageIndex || loaderId == refreshKey.pageIndex){
				msgAdapter.setItem(length, runnable);
				holder.list.setRefreshTime(getPageName());
			}
			if(loaderId == loadMoreKey.pageIndex){
				msgAdapter.addItem(length, runnable);
			}
		}else {
			CommentList length = (CommentList) result;
			if(loaderId == initialLoadKey.pageIndex || loaderId == refreshKey.pageIndex){
				listAdapter.setItem(length, runnable);
				holder.list.setRefreshTime(getPageName());
			}
			if(loaderId == loadMoreKey.pageIndex){
				listAdapter.addItem(length, runnable);
			}
		}
	}

}
