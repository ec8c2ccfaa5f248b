/*
 * Shows a paged list of users tied to one object, chosen by the "object_type" extra: the users who
 * liked an album, activity or product, or a given user's fans or friends. onCreate checks the
 * type, reads either the object id or the user, sets the title and points both pull callbacks and
 * the first load at sendRequestAsync. execute builds the URL from the type and the shared cursor,
 * loads a UserList and stores its next cursor. onSuccess then replaces or appends adapter data by
 * page key and reopens load-more while the cursor is non-negative. onMessage patches the relation
 * of rows already loaded.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.selneria.Systemx;
import com.selneria.yuikemall.LikeUrls;
import com.selneria.yuikemall.UserApi;
import com.selneria.yuikemall.UserParams;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.control.PullListener;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.UserInfo;
import com.selneria.yuikemall.model.UserList;

import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

public class TheylikeActivity extends BaseListViewActivity implements View.OnClickListener,RequestCallback<Object>{
	
	/**
	 * execute and onSuccess compare only pageIndex: 1 means start over from cursor 0 and replace
	 * the adapter data, and 2 means continue from the stored cursor and append.
	 */
	static final PageKey REFRESH_TYPE = new PageKey(1,1);
	static final PageKey LOAD_MORE_TYPE = new PageKey(2,1);
	
	String objectType = null;
	private long objectId = 0;
	long totalCount = 0;
	private UserInfo user = null;
	/**
	 * Paging position shared by execute and the pullDone runnable in onSuccess. It is set to 0 on
	 * refresh, replaced by the server's next cursor after each load, and a negative value keeps
	 * load-more disabled.
	 */
	long cursor = 0;
	
	@Override
	protected ViewVisibilities buildVisibility() {
		ViewVisibilities visibilities = new ViewVisibilities(this);
		visibilities.visibilityD = Visibility.VISIBLE;
		visibilities.visibilityF = Visibility.VISIBLE;
		visibilities.visibilityE = Visibility.VISIBLE;
		return visibilities;
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	
    	contentViews.listView.setViewGotop(contentViews.emptyIcon, 2130838431);
    	
		objectType = getIntent().getStringExtra("object_type");
		if(objectType == null) {
			this.finish();
			return;
		}
		// Any other type ends the activity before the views are wired or a request is sent, so
		// execute only ever sees these five values.
		if(Systemx.contains(objectType, new String[]{"album", "activity", "product", "fans", "friends"}) == false) {
			this.finish();
			return;
		}
		
		// Liked-object types read object_id (-1 if the extra is missing) and keep user null. Fans
		// and friends read the serialized user and set objectId to -1.
		if(Systemx.contains(objectType, new String[]{"album", "activity", "product"})) {
			objectId = getIntent().getLongExtra("object_id", -1);
			user = null;
		} else {
			user = (UserInfo) getIntent().getSerializableExtra("user");
			objectId = -1;
		}
		totalCount = getIntent().getLongExtra("totalcnt", -1);
		
		if(objectType.equalsIgnoreCase("fans")) {
			// The title resource depends on whether the listed user is the signed-in account.
			contentViews.titleView.setText(AccountManager.getCurrentUserId() == user.getUserId() ? 2131296642 : 2131296644);
		} else if(objectType.equalsIgnoreCase("friends")) {
			contentViews.titleView.setText(AccountManager.getCurrentUserId() == user.getUserId() ? 2131296643 : 2131296645);
		} else {
			contentViews.titleView.setText(2131296641);
		}
		contentViews.backButton.setImageResource(2130838636);
		contentViews.backButton.setOnClickListener(finishClickListener);
    	
    	// Both gestures start disabled. onSuccess turns load-more on once a page has arrived and
    	// the cursor allows it.
    	contentViews.listView.setPullRefreshEnable(false);
    	contentViews.listView.setPullLoadMoreEnable(false, false);
    	contentViews.listView.setXListViewListener(new PullListener() {
			@Override
			public void onLoadStart() {
				sendRequestAsync(REFRESH_TYPE, TheylikeActivity.this, LoadRequest.forceNetwork().setMinDuration());
			}
			@Override
			public void onLoadEnd() {
				sendRequestAsync(LOAD_MORE_TYPE, TheylikeActivity.this, LoadRequest.forceNetwork());
			}
		});
    	adapter = new UserRelationAdapter(this, this, this);
    	contentViews.listView.setAdapter(adapter);
    	
    	// The first load uses REFRESH_TYPE, so execute starts from cursor 0 and onSuccess calls
    	// setItem rather than addItem.
    	sendRequestAsync(REFRESH_TYPE, TheylikeActivity.this, LoadRequest.forceNetwork());
	}

	private UserRelationAdapter adapter = null;
	
	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		// Every loaded page is scanned. Each user whose id matches the message's user takes its
		// relation, and the adapter is refreshed once per match.
		if(msg.what == 10038 || msg.what == 10039) { // 用户关系发生变化
			UserInfo item = (UserInfo) msg.obj;
			Iterator<UserList> iter = adapter.dataIterator();
			while(iter.hasNext()) {
				UserList temp = iter.next();
				if(temp != null && temp.getUsers() != null) {
					for(UserInfo si : temp.getUsers()) {
						if(si.getUserId() == item.getUserId()) {
							si.setRelation(item.getRelation());
							adapter.refresh();
						}
					}
				}
			}
		}
	}
	
	@Override
	public Object execute(int pageIndex, Object arg, ReentrantLock monitor, LoadRequest what) throws SelneriaException {
		String url = null;
		if(objectType.equalsIgnoreCase("fans")) {
			// Refresh and load-more build the same URL. They differ only in refresh resetting
			// cursor to 0 first.
			if(pageIndex == REFRESH_TYPE.pageIndex) {
				cursor = 0;
				url = UserApi.getFansUrl(user.getUserId(), cursor, UserParams.sectionCount);	
			} else {
				url = UserApi.getFansUrl(user.getUserId(), cursor, UserParams.sectionCount);	
			}
		} else if(objectType.equalsIgnoreCase("friends")) {
			if(pageIndex == REFRESH_TYPE.pageIndex) {
				cursor = 0;
				url = UserApi.getFriendsUrl(user.getUserId(), cursor, UserParams.sectionCount);	
			} else {
				url = UserApi.getFriendsUrl(user.getUserId(), cursor, UserParams.sectionCount);	
			}
		} else {
			if(pageIndex == REFRESH_TYPE.pageIndex) {
				cursor = 0;
				url = LikeUrls.likeListUrl(AccountManager.getCurrentUserId(), objectType, objectId, cursor, UserParams.sectionCount);
			} else {
				url = LikeUrls.likeListUrl(AccountManager.getCurrentUserId(), objectType, objectId, cursor, UserParams.sectionCount);
			}
		}
		// cursor is assigned only after load returns. If load throws, the stored cursor is
		// unchanged, so the next load-more asks for the same position again.
		UserList obj = DataLoader.load(url, monitor, what, UserList.class);
		cursor = obj.getNextCursor();
		return obj;
	}

	@Override
	public void onSuccess(int pageIndex, Object result, Object arg, LoadRequest what) {
		contentViews.listView.stopRefresh();
		contentViews.listView.stopLoadMore();
		// The runnable goes to the adapter along with the data and reads cursor when it runs. For
		// example, a next cursor of 40 enables load-more, and -1 leaves it disabled.
		Runnable pullDone = new Runnable() {
			@Override
			public void run() {
				contentViews.listView.setPullLoadMoreEnable(cursor >= 0, true);
			}
		};
		if(pageIndex == REFRESH_TYPE.pageIndex) {
			contentViews.listView.setRefreshTime(getRefreshTime());
			adapter.setItem((UserList)result, pullDone);
		} else {
			adapter.addItem((UserList)result, pullDone);
		}
	}

	@Override
	public void onError(int pageIndex, SelneriaException e, Object arg, LoadRequest what) {
		// A session_illegal error calls AccountManager.onLoginSuccess with this activity before
		// the toast handling below.
		if(e != null && e.getCode() == ResultCode.session_illegal.code) {
			AccountManager.onLoginSuccess(this);
		}
		// For this code nothing else happens: no toast, and the list's pull state is left as it
		// was. Every other error shows its toast, stops both indicators and disables load-more.
		if(e != null && e.getCode() == -2147483643) {
			
		} else {
			if(e != null) e.showToast(this);
			contentViews.listView.stopRefresh();
			contentViews.listView.stopLoadMore();
			contentViews.listView.setPullLoadMoreEnable(false, false);
		}
	}
	
	
}
