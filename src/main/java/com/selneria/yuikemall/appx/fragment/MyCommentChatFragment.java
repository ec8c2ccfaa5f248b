/*
 * Shows a paged conversation list with pull-to-refresh and load-more. onStart issues one initial
 * load; execute, run for each of the three request keys, builds the list URL from the nextPage
 * cursor and stores the response's next cursor. onSuccess replaces the adapter's items for initial
 * or refresh loads and appends for load-more, then enables load-more only while the cursor is
 * non-negative. Scrolling the list asks a hosting MyCommentActivity to hide the keyboard.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.selneria.yuikemall.ChatUrls;
import com.selneria.yuikemall.ListWithCroutonHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.UserParams;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.control.PullListener;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.ConversationList;

import java.util.concurrent.locks.ReentrantLock;

public class MyCommentChatFragment extends BaseFragment implements AbsListView.OnScrollListener, RequestCallback<Object> {

	static final PageKey refreshRequest = new PageKey(1, 1);
	private static final PageKey initialRequest = new PageKey(3, 1);
	static final PageKey loadMoreRequest = new PageKey(2, 1);
	/**
	 * Paging cursor shared by execute and the onSuccess callback: reset to 0 for initial and
	 * refresh loads and replaced by each response's next cursor; a negative value turns load-more
	 * off.
	 */
	long nextPage = 0;
	MyChatAdapter chatAdapter = null;
	ListWithCroutonHolder views = null;
	private int lastFirstVisible = 0;
	/**
	 * Reset in buildView so each rebuilt view gets one initial load in onStart.
	 */
	private boolean started = false;

	@Override
    public View buildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 加载视图
        View view = inflater.inflate(R.layout.mycommentchatfragment, container, false);
        views = new ListWithCroutonHolder();
        views.bindViews(view);
        
        views.list.setBackgroundResource(R.color.white);
        views.list.setOnScrollListener(this);
        views.list.setViewGotop(views.emptyIcon, R.drawable.loading_empty);
        // Load-more starts disabled and is switched on only after a successful page reports a
        // non-negative cursor.
        views.list.setPullLoadMoreEnable(false, false);
        views.list.setPullRefreshEnable(true);
        views.list.setXListViewListener(new PullListener() {

			@Override
			public void onLoadStart() {
				//刷新
				loadAsync(refreshRequest, MyCommentChatFragment.this, LoadRequest.forceNetwork().setMinDuration());
			}

			@Override
			public void onLoadEnd() {
				//加载
				loadAsync(loadMoreRequest, MyCommentChatFragment.this, LoadRequest.forceNetwork());
			}
			
		});
        chatAdapter = new MyChatAdapter(getSafeActivity(), this);
        views.list.setAdapter(chatAdapter);
        views.list.setView_loading();
        started = false;
        return view;
	}
	
    @Override
	public void onScrollStateChanged(AbsListView view, int scrollState) { }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// onScroll fires continuously, so the keyboard is hidden only when the first visible row
		// actually changes.
		if (lastFirstVisible != firstVisibleItem) { // 列表开始滑动
			lastFirstVisible = firstVisibleItem;
			// Only a MyCommentActivity host offers hideInput; any other host is left alone.
			if (getSafeActivity() instanceof MyCommentActivity) {
				MyCommentActivity activity = (MyCommentActivity)getSafeActivity();
				activity.hideInput(); //收起软键盘
			}
		}
	}
    
    @Override
    public void onStart() {
    	super.onStart();
    	
    	if (!started) {
    		started = true;
    		
    		loadAsync(initialRequest, this, LoadRequest.forceNetwork().setLenient(true));
    	}
    }

	@Override
	public Object execute(int taskCode, Object state, ReentrantLock interruptLock, LoadRequest req) throws SelneriaException {
		String url = null;
		// Both keys restart paging, so the cursor is zeroed before the URL is built.
		if (taskCode == refreshRequest.id || taskCode == initialRequest.id) { //首次刷新或下拉刷新
			nextPage = 0;
			url = ChatUrls.chatListUrl(AccountManager.getCurrentUserId(), nextPage, UserParams.sectionCount);
		}
		// Load-more builds its URL from the cursor left by the previous response; the other keys
		// use the URL built above.
		ConversationList chatList = DataLoader.load(taskCode == loadMoreRequest.id ? 
				ChatUrls.chatListUrl(AccountManager.getCurrentUserId(), nextPage, UserParams.sectionCount) : url, 
				interruptLock, req, ConversationList.class);
		// Overwrites the cursor on every load, so a refresh also moves load-more back to the
		// cursor after the first page.
		nextPage = chatList.getNextCursor();
		return chatList;
	}

	@Override
	public void onError(int taskCode, SelneriaException e, Object state, LoadRequest req) {
		if (e != null && e.getCode() == ResultCode.session_illegal.code) {
			AccountManager.onLoginSuccess(this);
		}
		if (e != null && e.getCode() == -2147483643) { //该错误码不显示错误

		} else {
			if (e != null) {
				e.showIfVisible(this);
			}
			
			// Any of the three keys stops both indicators and disables load-more until a later
			// success enables it again.
			if (taskCode == initialRequest.id || taskCode == refreshRequest.id || taskCode == loadMoreRequest.id) {
				views.list.stopLoadMore();
				views.list.stopRefresh();
				views.list.setPullLoadMoreEnable(false, false);
			}
		}
	}
	

	@Override
	public void onSuccess(int taskCode, Object view, Object state, LoadRequest req) {
		views.list.stopRefresh();
		views.list.stopLoadMore();
		
		final Runnable onDone = new Runnable() {
            @Override
            public void run() {
                // The adapter's hasMore result controls the empty state; e.g. a cursor of -1
                // passes false and switches load-more off.
                boolean empty = !chatAdapter.hasMore();
                views.list.setPullLoadMoreEnable(nextPage >= 0, empty);
            }
        };
        ConversationList limitData = (ConversationList)view;
        // Initial and refresh results replace the list and update the refresh time shown, keyed by
        // the page name.
        if (taskCode == initialRequest.id || taskCode == refreshRequest.id) {
        	chatAdapter.setItem(limitData, onDone);
            views.list.setRefreshTime(getPageName());
		}
        // Load-more results are appended after the existing items, with the same callback fixing
        // the load-more state afterwards.
        if (taskCode == loadMoreRequest.id) {
        	chatAdapter.addItem(limitData, onDone);
        }
	}

}
