/*
 * Shows a pull-to-refresh list of album groups that loads page by page using a server-supplied
 * cursor. buildView wires the list view, its pull listener and the adapter; onStart starts the
 * first refresh once per built view. Loads go through loadAsync; execute fetches one page and
 * advances cursor, and onSuccess replaces the adapter's data on refresh or appends it on
 * load-more. cursor is the state shared by the two load types: a refresh resets it to 0 and each
 * page moves it on. onMessage copies an album's changed flag from dispatched messages into the
 * matching listed albums.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.ActivityUrls;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.UserParams;
import com.selneria.yuikemall.appx.BatchFavoriteTask;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.control.PullListener;
import com.selneria.yuikemall.control.YkPullToRefreshListView;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.Album;
import com.selneria.yuikemall.model.AlbumGroup;

import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

public final class AlbumlistFragment extends BaseFragment implements RequestCallback<Object>{
	/**
	 * Only each key's pageIndex is compared with the type handed to execute, onSuccess and
	 * onError; that comparison is what tells a refresh from a load-more.
	 */
	static final PageKey refreshType = new PageKey(1, 1);
	static final PageKey loadMoreType = new PageKey(2, 1);
	YkPullToRefreshListView listView = null;
	private ProductListAdapter adapter = null;
	/**
	 * False means the next onStart must start a refresh; buildView sets it back to false so each
	 * new view is loaded once.
	 */
	private boolean needsLoad = false;
	/**
	 * Position of the next page as returned by the server; 0 asks for the first page.
	 */
	long cursor = 0;

	@Override
	public Object execute(int type, Object body,
			ReentrantLock interrupter, LoadRequest loadRequest) throws SelneriaException {
		// url is only set for a refresh; a load-more builds its URL inline from the current
		// cursor, and a type matching neither key passes null to DataLoader.
		String url = null;
		if (type == refreshType.pageIndex) {
			// Reset so a refresh always starts from the first page, even after load-more moved the
			// cursor on.
			cursor = 0;
			url = ActivityUrls.albumHotListUrl(cursor, UserParams.sectionCount);
		}
		AlbumGroup result = DataLoader.load(
				(type == loadMoreType.pageIndex) ? ActivityUrls.albumHotListUrl(cursor, UserParams.sectionCount) : url,
				interrupter, loadRequest, AlbumGroup.class);
		// For example, if a refresh returns a next cursor of 20, the following load-more requests
		// the page starting at 20.
		cursor = result.getNextCursor();
		// The last argument is true only for a refresh, so the batch task is told whether this
		// page replaces or extends the list.
		BatchFavoriteTask.submitBatch( this, this.adapter, result.getAlbums(), (type == refreshType.pageIndex));
		return result;
	}

	@Override
	public void onSuccess(int type, Object data, Object body,
			LoadRequest loadRequest) {
		AlbumGroup result = (AlbumGroup)data;
		// Both indicators are stopped because the same callback serves refresh and load-more.
		this.listView.stopLoadMore();
		this.listView.stopRefresh();
		
		Runnable onDrawFinishCallback = new Runnable(){

			@Override
			public void run() {
				
			}
			
		};
		
		// A refresh replaces the adapter contents and updates the shown refresh time; a load-more
		// appends to what is already listed.
		if (type == refreshType.pageIndex) {
			this.adapter.setItem(result, onDrawFinishCallback);
			this.listView.setRefreshTime(getPageName());
		}
		if (type == loadMoreType.pageIndex) {
			this.adapter.addItem(result, onDrawFinishCallback);
		}
		
	}

	@Override
	public void onStart(){
		super.onStart();
		if(!this.needsLoad){
			this.needsLoad = true;
			loadAsync( refreshType, this, LoadRequest.forceNetwork() );
		}
	}
	
    @Override
    public void onMessage(Message msg){
        super.onMessage(msg);
        if (msg.what == 10034 || msg.what == 10035){
        	// For the two message codes handled here, msg.obj is cast to an Album.
        	Album album = (Album)msg.obj;
        	
        	Iterator<AlbumGroup> iterator = this.adapter.dataIterator();
        	while(iterator.hasNext()){
        		AlbumGroup group = iterator.next();
        		if(group != null && group.getAlbums() != null){
        			for(Album item : group.getAlbums()){
        				// Only albums with the same id and a different changed flag are updated,
        				// and the adapter is refreshed once for each such album found across all
        				// groups.
        				if(item.getId() == album.getId() && item.changed != album.changed){
        					item.changed = album.changed;
        					this.adapter.refresh();
        				}
        			}
        		}
        	}
        }
    }
    
	@Override
	public View buildView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(2130903237, container, false);
		
		this.listView = (YkPullToRefreshListView) view.findViewById(R.id.listview);
		// Load-more starts disabled, and onError disables it again after any failed load.
		this.listView.setPullLoadMoreEnable(false, false);
		this.listView.setPullRefreshEnable(true);
		this.listView.setXListViewListener(new PullListener() {
			
			@Override
			public void onLoadEnd() {
				// Pulling past the end loads the next page; pulling down at the top reloads from
				// the first page with a minimum duration.
				loadAsync( loadMoreType, AlbumlistFragment.this, LoadRequest.forceNetwork());
			}
			
			@Override
			public void onLoadStart() {
				loadAsync( refreshType, AlbumlistFragment.this, LoadRequest.forceNetwork().setMinDuration() );
			}
		});
		this.adapter = new ProductListAdapter(getSafeActivity(), AlbumlistFragment.this);
		this.listView.setAdapter(this.adapter);
		
		this.needsLoad = false;//after UI build, always need reload
		
		return view;
	}
	
	@Override
	public void onError(int type, SelneriaException ex, Object body,
			LoadRequest loadRequest) {
        // A session-illegal error is passed to AccountManager before the other checks, so it still
        // runs when the error is then shown.
        if (ex != null && ex.getCode() == ResultCode.session_illegal.code) {
            AccountManager.onLoginSuccess(this);
        }
        // This return comes before the indicators are stopped, so a canceled request leaves the
        // list's refresh and load-more state unchanged.
        if (ex != null && ex.getCode() == -2147483643) {
			return;//canceled requests are ignored
		}
        
        if (ex != null) ex.showIfVisible(this);
        
		// After a failed refresh or load-more, both indicators stop and load-more is turned off.
		if (type == loadMoreType.pageIndex || type == refreshType.pageIndex) {
			this.listView.stopRefresh();
			this.listView.stopLoadMore();
			this.listView.setPullLoadMoreEnable(false, false);
	    }
	}

}
