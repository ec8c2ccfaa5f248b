/*
 * Drives a user page whose list switches between five content types (album, brand, product, share,
 * activity), each paged by its own offset field on MineAdapter. setup binds the views and adapter
 * and must run before anything else, since both start null. Loads go through LoaderHost.loadPage
 * with a PageKey; execute fetches the profile or a page, and onSuccess or onError are matched by
 * request code. execute advances the per-type offsets and empty flags, while onSuccess appends
 * pages to the adapter lists and passes a load-state runnable to adapter.refreshThen to turn
 * pull-to-load-more on or off.
 */
package com.selneria.yuikemall.appx.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.selneria.TaskRunner;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.UserApi;
import com.selneria.yuikemall.UserCenterViews;
import com.selneria.yuikemall.UserParams;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.Refreshable;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.ActivityList;
import com.selneria.yuikemall.model.AlbumGroup;
import com.selneria.yuikemall.model.Brand;
import com.selneria.yuikemall.model.Brandlist;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.ProductList2;
import com.selneria.yuikemall.model.ShareGroup;
import com.selneria.yuikemall.model.UserInfo;

import java.util.concurrent.locks.ReentrantLock;

public class ChannelListFragment implements
		View.OnClickListener, AbsListView.OnScrollListener,
		RequestCallback<Object>, RefreshCallback, ContentTypeListener, Refreshable
{
	/**
	 * Supplies the host activity, the page loader and the primary key used as the list refresh
	 * time.
	 */
	LoaderHost host = null;
	
	public ChannelListFragment(LoaderHost host) {
		super();
		this.host = host;
	}

	/**
	 * Request codes: execute, onSuccess and onError compare the incoming code with each key's
	 * pageIndex. REFRESH loads the user profile, LOAD_MORE loads a type's first page (offset
	 * forced to 0, list cleared), and EXTRA loads the next page from the stored offset.
	 */
	static final PageKey
		REFRESH_REQUEST = new PageKey(1, 1),
		LOAD_MORE_REQUEST = new PageKey(2, 2),
		EXTRA_REQUEST = new PageKey(3, 2);
	
	/**
	 * Passes the list to ItemColorHelper.setBackgroundImage under the "user" key with the
	 * summary's user id, or 0 for a guest account, then sets the header colour.
	 */
	@Override
	public void onRefreshFinished(boolean aRefresh) {
		
		ItemColorHelper.setBackgroundImage(aRefresh,
				views.listView, "user", AccountManager.isGuestAccount(adapter.summary) ? 0 : adapter.summary.getUserId(), false);
		
		views.listView.setHeaderStyle(R.color.white);
	}

	@Override
	public void onRefresh() {
		
		ContentType type = adapter.getListType();
		
		if(type == ContentType.Album) {
		}
		
		if(type == ContentType.Brand) {
		}
		
		if(type == ContentType.Product) {
		}

		if(type == ContentType.Share) {
		}
		
		if(type == ContentType.Activity) {
		}	
	}

	@Override
	public void resumeLoading() {
		views.listView.setBackgroundPathSrc(null);
	}

	@Override
	public void pauseLoading() {
		onRefreshFinished(false);
	}

	public void resetBackground() {
		views.listView.setBackgroundPathSrc(null);
	}
	
	/**
	 * Both stay null until setup runs, and every listener below dereferences them.
	 */
	MineAdapter adapter = null;
	UserCenterViews views = null;
	
	/**
	 * Merging aUserInfo into adapter.summary gives execute a user id to build URLs from; a user id
	 * of 0 or less makes every load return null.
	 */
	public void setup(View aRootView, UserInfo aUserInfo, boolean aIsMe) {
		
		views = new UserCenterViews();
		views.bindViews(aRootView);
		
		adapter = new MineAdapter(host.getHostActivity(), host, this, aIsMe, this);
		adapter.summary.mergeFrom(aUserInfo);
		views.listView.setAdapter(adapter);
		
		views.listView.setViewGotop(views.gotopView, R.drawable.channel_frame_content_listview_gotop_icon);
		views.brandButton.setOnClickListener(this);
		views.activityButton.setOnClickListener(this);
		views.productButton.setOnClickListener(this);
		views.shareButton.setOnClickListener(this);
		views.albumButton.setOnClickListener(this);
		views.listView.setOnScrollListener(this);
		// Load-more stays off until a first page arrives and a load-state runnable turns it back
		// on; pull-to-refresh is on from the start.
		views.listView.setPullLoadMoreEnable(false, false);
		views.listView.setPullRefreshEnable(true);
		views.listView.setXListViewListener(new PullListener(this));
		
		onRefreshFinished(false);
	}
	public void onPreload(boolean aIsPreload) {
		
	}
	
	/**
	 * Switches the visible list, then either requests the chosen type's first page or restores its
	 * load-more state. An offset of 0 means no page has been fetched yet, so a LOAD_MORE request
	 * forcing the network is sent; otherwise load-more is enabled only while the offset is
	 * non-negative. For example, an offset of 20 enables it and a negative offset turns it off.
	 */
	@Override
	public void onTypeSelected(ContentType aType) {
		adapter.setListType(aType);
		onPreload(false);
		adapter.updateNow();
		
		// Selecting brands or products hides that type's empty view and tab icon and clears the
		// matching static MineAdapter flag.
		if(adapter.getListType() == ContentType.Brand) {
			views.brandEmptyView.setVisibility(View.GONE);
			adapter.tabHolder.leftIcon.setVisibility(View.GONE);
			MineAdapter.sPendingSync = false;
		}
		if(adapter.getListType() == ContentType.Product) {
			views.productEmptyView.setVisibility(View.GONE);
			adapter.tabHolder.rightIcon.setVisibility(View.GONE);
			MineAdapter.sSyncDone = false;
		}

		// Each type reads the offset that execute advances for it: Album uses activityOffset,
		// Product uses shareOffset, Share uses productOffset and Activity uses albumOffset. A
		// change to a pairing must be made here, in execute, in loadData and in the matching
		// load-state runnable together.
		if(aType == ContentType.Album) {
				
			if(adapter.activityOffset == 0) {
				//first page need to load
				views.listView.setPullLoadMoreEnable(false, false);
				host.loadPage(LOAD_MORE_REQUEST, this, LoadRequest.forceNetwork());
			} else {
				views.listView.setPullLoadMoreEnable(adapter.activityOffset >= 0, adapter.albums.size() > 0);
			}
		}
		
		if(aType == ContentType.Brand) {
			
			if(adapter.brandOffset == 0) {
				//first page need to load
				views.listView.setPullLoadMoreEnable(false, false);
				host.loadPage(LOAD_MORE_REQUEST, this, LoadRequest.forceNetwork());
			} else {
				views.listView.setPullLoadMoreEnable(adapter.brandOffset >= 0, adapter.brands.size() > 0);
			}
		}
		
		if(aType == ContentType.Product) {

			if(adapter.shareOffset == 0) {
				//first page need to load
				views.listView.setPullLoadMoreEnable(false, false);
				host.loadPage(LOAD_MORE_REQUEST, this, LoadRequest.forceNetwork());
			} else {
				views.listView.setPullLoadMoreEnable(adapter.shareOffset >= 0, adapter.products.size() > 0);
			}
		}

		if(aType == ContentType.Share) {

			if(adapter.productOffset == 0) {
				//first page need to load
				views.listView.setPullLoadMoreEnable(false, false);
				host.loadPage(LOAD_MORE_REQUEST, this, LoadRequest.forceNetwork());
			} else {
				views.listView.setPullLoadMoreEnable(adapter.productOffset >= 0, adapter.shares.size() > 0);
			}
		}
		
		if(aType == ContentType.Activity) {

			if(adapter.albumOffset== 0) {
				//first page need to load
				views.listView.setPullLoadMoreEnable(false, false);
				host.loadPage(LOAD_MORE_REQUEST, this, LoadRequest.forceNetwork());
			} else {
				views.listView.setPullLoadMoreEnable(adapter.albumOffset >= 0, adapter.activities.size() > 0);
			}
		}
		
	}
	
	/**
	 * Zeroes the offsets of every type except the one shown, so each other type fetches its first
	 * page again when onTypeSelected next picks it, while the current type keeps its cursor. The
	 * loads themselves run in StartTask through TaskRunner, tagged with this object's hash code.
	 */
	public void loadData(boolean aRefresh, boolean aResetOffset) {
		
		if(aResetOffset) {
			
			ContentType type = adapter.getListType();
			
			if(type != ContentType.Album) adapter.activityOffset = 0;
			if(type != ContentType.Brand) adapter.brandOffset = 0;
			if(type != ContentType.Product) adapter.shareOffset = 0;
			if(type != ContentType.Share) adapter.productOffset = 0;
			if(type != ContentType.Activity) adapter.albumOffset = 0;
		}
		
		TaskRunner.start(new StartTask(this, aRefresh), hashCode(), "onCreateStartTask");
	}
	
	/**
	 * Fetches for a request code and returns the parsed page, or null when there is nothing to
	 * return. Reads and writes adapter offsets, flags and summary, which onTypeSelected, onSuccess
	 * and the load-state runnables also use.
	 */
	@Override
	public Object execute(int aRequestCode, Object aInput,
			ReentrantLock aReentrantLock, LoadRequest aLoadRequest)
			throws SelneriaException {
		
		// This branch never returns the loaded info: after saving it and merging it into
		// adapter.summary it falls through to the final return null, and onSuccess only notifies
		// the adapter.
		if(aRequestCode == REFRESH_REQUEST.pageIndex) {
			if(adapter.summary.getUserId() <= 0) {
				return null;
			}
			
			final String url = UserApi.getDetailUrl(adapter.summary.getUserId(), AccountManager.getCurrentUserId());
			final UserInfo info = DataLoader.load(url, aReentrantLock, aLoadRequest, UserInfo.class);
			
			if(info == null) return null;
			
			AccountManager.saveAccountInfo(info);
			adapter.summary.mergeFrom(info);	
		}
		
		if(aRequestCode == LOAD_MORE_REQUEST.pageIndex
				|| aRequestCode == EXTRA_REQUEST.pageIndex) {
			
			// Without a user id no page can be requested, so the current type's empty flag is set
			// and null is returned.
			if(adapter.summary.getUserId() <= 0) {
				
				if(adapter.getListType() == ContentType.Album) adapter.showAlbumEmpty = true;
				if(adapter.getListType() == ContentType.Brand) adapter.showBrandEmpty = true;
				if(adapter.getListType() == ContentType.Product) adapter.showProductEmpty = true;
				if(adapter.getListType() == ContentType.Share) adapter.showShareEmpty = true;
				if(adapter.getListType() == ContentType.Activity) adapter.showActivityEmpty = true;
				
				return null;
			}
			
			if(adapter.getListType() == ContentType.Album) {
				final String url;
				// LOAD_MORE restarts from offset 0, while EXTRA continues from the cursor the
				// previous page stored. A first load at 0 asks for sectionCount items and stores
				// the returned next cursor, and the next EXTRA request starts there.
				if(aRequestCode == LOAD_MORE_REQUEST.pageIndex) {
					adapter.activityOffset = 0;
					url = UserApi.getAlbumUrl(adapter.summary.getUserId(), adapter.activityOffset, UserParams.sectionCount);
				} else {
					url = UserApi.getAlbumUrl(adapter.summary.getUserId(), adapter.activityOffset, UserParams.sectionCount);
				}
				
				final AlbumGroup group = DataLoader.load(url, aReentrantLock, aLoadRequest, AlbumGroup.class);
				// The next cursor becomes the offset read by later EXTRA requests and by the
				// load-state runnable.
				adapter.activityOffset = group.getNextCursor();
				adapter.showAlbumEmpty = true;
				return group;
			}
			
			if(adapter.getListType() == ContentType.Brand) {
				
				final String url;
				if(aRequestCode == LOAD_MORE_REQUEST.pageIndex) {
					adapter.brandOffset = 0;
					url = UserApi.getBrandUrl(adapter.summary.getUserId(), adapter.brandOffset, UserParams.sectionCount);
				} else {
					url = UserApi.getBrandUrl(adapter.summary.getUserId(), adapter.brandOffset, UserParams.sectionCount);
				}
				
				final Brandlist list = DataLoader.load(url, aReentrantLock, aLoadRequest, Brandlist.class);
				// Null selected flags on brands become false before the list reaches the adapter.
				if(list != null && list.getBrands() != null)
				for (Brand brand : list.getBrands()) {
					brand.selected = brand.getSelected() == null ? false : brand.getSelected();
				}
				adapter.brandOffset = list.getNextCursor();
				adapter.showBrandEmpty = true;
				
				return list;
			}
			
			if(adapter.getListType() == ContentType.Product) {
				
				final String url;
				if(aRequestCode == LOAD_MORE_REQUEST.pageIndex) {
					adapter.shareOffset = 0;
					url = UserApi.getProductUrl(adapter.summary.getUserId(), adapter.shareOffset, UserParams.sectionCount);
				} else {
					url = UserApi.getProductUrl(adapter.summary.getUserId(), adapter.shareOffset, UserParams.sectionCount);
				}
				
				final ProductList2 list = DataLoader.load(url, aReentrantLock, aLoadRequest, ProductList2.class);
				// Products get the same null-to-false selected normalization as brands.
				if(list != null && list.getProducts() != null)
				for (ProductItem item : list.getProducts()) {
					item.setSelected(item.getSelected() == null ? false : item.getSelected());
				}
				adapter.shareOffset = list.getNextCursor();
				adapter.showProductEmpty = true;
				
				return list;
			}
			
			if(adapter.getListType() == ContentType.Share) {
				
				final String url;
				if(aRequestCode == LOAD_MORE_REQUEST.pageIndex) {
					adapter.productOffset = 0;
					url = UserApi.getShareUrl(adapter.summary.getUserId(), adapter.productOffset, UserParams.sectionCount);
				} else {
					url = UserApi.getShareUrl(adapter.summary.getUserId(), adapter.productOffset, UserParams.sectionCount);
				}
				
				final ShareGroup list = DataLoader.load(url, aReentrantLock, aLoadRequest, ShareGroup.class);
				adapter.productOffset = list.getNextCursor();
				adapter.showShareEmpty = true;
				
				return list;
			}
			
			if(adapter.getListType() == ContentType.Activity) {
				
				final String url;
				if(aRequestCode == LOAD_MORE_REQUEST.pageIndex) {
					adapter.albumOffset = 0;
					url = UserApi.getActivityUrl(adapter.summary.getUserId(), adapter.albumOffset, UserParams.sectionCount);
				} else {
					url = UserApi.getActivityUrl(adapter.summary.getUserId(), adapter.albumOffset, UserParams.sectionCount);
				}
				
				final ActivityList list = DataLoader.load(url, aReentrantLock, aLoadRequest, ActivityList.class);
				adapter.albumOffset = list.getNextCursor();
				adapter.showActivityEmpty = true;
				
				return list;
			}
		}
		
		return null;
	}

	/**
	 * Optionally resets the adapter with refresh, then queues the profile load and the current
	 * type's first page, both forcing the network.
	 */
	static class StartTask implements Runnable {
		final ChannelListFragment host;
		final boolean refresh;
		StartTask(ChannelListFragment adapterWrapper, boolean refresh){
			this.host = adapterWrapper;
			this.refresh = refresh;
		}
		@Override
		public void run() {
			if(refresh) host.adapter.refresh();
			host.host.loadPage(REFRESH_REQUEST, host, LoadRequest.forceNetwork());
			host.host.loadPage(LOAD_MORE_REQUEST, host, LoadRequest.forceNetwork());
		}
		
	}
	
	/**
	 * Bridges list pull gestures to loads: onLoadStart reloads the profile and first page with a
	 * minimum duration on each request, and onLoadEnd asks for the next page with EXTRA_REQUEST.
	 */
	static class PullListener implements com.selneria.yuikemall.control.PullListener {

		public PullListener(ChannelListFragment channelAdapter) {
			this.owner = channelAdapter;
		}

		final ChannelListFragment owner;
		
		@Override
		public void onLoadStart() {
			owner.host.loadPage(REFRESH_REQUEST, owner, LoadRequest.forceNetwork().setMinDuration());
			owner.host.loadPage(LOAD_MORE_REQUEST, owner, LoadRequest.forceNetwork().setMinDuration());
		}

		@Override
		public void onLoadEnd() {
			owner.host.loadPage(EXTRA_REQUEST, owner, LoadRequest.forceNetwork());
		}	
		
	}
	
	/**
	 * For load requests it tests aInput against each page type. A LOAD_MORE result first clears
	 * that type's list and stamps the refresh time with the host's primary key, and a page is
	 * appended only if it holds at least one item. The matching load-state runnable goes to
	 * adapter.refreshThen, or null if no type matched, and both pull indicators are stopped in
	 * every load case.
	 */
	@Override
	public void onSuccess(int aRequestCode, Object aInput, Object aOutput,
			LoadRequest aLoadRequest) {

		if(aRequestCode == REFRESH_REQUEST.pageIndex) {
			adapter.notifyOnMainThread();
		}
		
		if(aRequestCode == LOAD_MORE_REQUEST.pageIndex
				|| aRequestCode == EXTRA_REQUEST.pageIndex) {
			
			Runnable runnable = null;
			
			if(aInput != null && aInput instanceof AlbumGroup) {
				
				if(aRequestCode == LOAD_MORE_REQUEST.pageIndex) {
					adapter.albums.clear();
					views.listView.setRefreshTime(host.getPrimaryKey());
				}
				
				final AlbumGroup list = (AlbumGroup)aInput;
				if(list != null && list.getAlbums() != null
					&& list.getAlbums().size() > 0) {
					adapter.albums.add(list);
				}
				
				runnable = new AlbumLoadStateRunnable(this);
			}
			
			if(aInput != null && aInput instanceof Brandlist) {
				
				if(aRequestCode == LOAD_MORE_REQUEST.pageIndex) {
					adapter.brands.clear();
					views.listView.setRefreshTime(host.getPrimaryKey());
				}
				
				final Brandlist list = (Brandlist)aInput;
				if(list != null && list.getBrands() != null
					&& list.getBrands().size() > 0) {
					adapter.brands.add(list);
				}
				
				runnable = new BrandLoadStateRunnable(this);
			}
			
			if(aInput != null && aInput instanceof ProductList2) {
				
				if(aRequestCode == LOAD_MORE_REQUEST.pageIndex) {
					adapter.products.clear();
					views.listView.setRefreshTime(host.getPrimaryKey());
				}
				
				final ProductList2 list = (ProductList2)aInput;
				if(list != null && list.getProducts() != null
					&& list.getProducts().size() > 0) {
					adapter.products.add(list);
				}
				
				runnable = new ProductLoadStateRunnable(this);
			}
			
			if(aInput != null && aInput instanceof ShareGroup) {
				
				if(aRequestCode == LOAD_MORE_REQUEST.pageIndex) {
					adapter.shares.clear();
					views.listView.setRefreshTime(host.getPrimaryKey());
				}
				
				final ShareGroup list = (ShareGroup)aInput;
				if(list != null && list.getShares() != null
					&& list.getShares().size() > 0) {
					adapter.shares.add(list);
				}
				
				runnable = new ShareLoadStateRunnable(this);
			}
			
			if(aInput != null && aInput instanceof ActivityList) {
				
				if(aRequestCode == LOAD_MORE_REQUEST.pageIndex) {
					adapter.activities.clear();
					views.listView.setRefreshTime(host.getPrimaryKey());
				}
				
				final ActivityList list = (ActivityList)aInput;
				if(list != null && list.getActivities() != null
					&& list.getActivities().size() > 0) {
					adapter.activities.add(list);
				}
				
				runnable = new ActivityLoadStateRunnable(this);
			}
			
			// A null aInput means no page came back, so load-more is turned off.
			if(aInput == null) {
				views.listView.setPullLoadMoreEnable(false, false);
			}
			
			adapter.refreshThen(runnable);
			
			views.listView.stopRefresh();
			views.listView.stopLoadMore();
		}
	}
	
	/**
	 * An illegal-session code calls AccountManager.onLoginSuccess with the host. Apart from that,
	 * an error whose code is -2147483643 is ignored: no toast, and the indicators are left as they
	 * are. Other errors show a toast; failed load requests also stop both indicators and turn off
	 * load-more, while a failed profile request only shows the toast.
	 */
	@Override
	public void onError(int aRequestCode, SelneriaException aException,
			Object aInput, LoadRequest aLoadRequest) {
		if(aException != null && aException.getCode() == ResultCode.session_illegal.code) {
			AccountManager.onLoginSuccess(host);
		}
		
		if(aException == null || aException.getCode() != -2147483643) {
			if(aException != null) {
				aException.showToast(host.getHostActivity());
			}
			
			if(aRequestCode == EXTRA_REQUEST.pageIndex
					|| aRequestCode == LOAD_MORE_REQUEST.pageIndex) {
				views.listView.stopLoadMore();
				views.listView.stopRefresh();
				views.listView.setPullLoadMoreEnable(false, false);
			}
		}
	}

	/**
	 * Each tab button selects its content type; onScroll marks the same five buttons as selected.
	 */
	@Override
	public void onClick(View arg0) {
		
		if(arg0 == views.brandButton) {
			onTypeSelected(ContentType.Brand);
		}
		
		if(arg0 == views.activityButton) {
			onTypeSelected(ContentType.Activity);
		}
		
		if(arg0 == views.productButton) {
			onTypeSelected(ContentType.Product);
		}
		
		if(arg0 == views.albumButton) {
			onTypeSelected(ContentType.Album);
		}
		
		if(arg0 == views.shareButton) {
			onTypeSelected(ContentType.Share);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Shows the tab bar once the first visible row index passes 1 and marks the current type's
	 * button as selected; at index 0 or 1 the bar is hidden. For example, firstVisibleItem 2 shows
	 * it.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		if(firstVisibleItem > 1) {
			views.tabBar.setVisibility(View.VISIBLE);
			
			// The two arrays are matched by index, so a type and its button must sit at the same
			// position; the local views array shadows the field, hence this.views.
			final ContentType[] values = new ContentType[] {
					ContentType.Brand,
					ContentType.Activity,
					ContentType.Product,
					ContentType.Album,
					ContentType.Share
			};
			
			final View[] views = new View[] {
					this.views.brandButton,
					this.views.activityButton,
					this.views.productButton,
					this.views.albumButton,
					this.views.shareButton
			};
			
			for (int i = 0; i < values.length && i < views.length; i++) {
				final ContentType value = values[i];
				final View view2 = views[i];
				
				view2.setSelected(value == adapter.getListType());
			}
		} else {
			views.tabBar.setVisibility(View.GONE);
		}

	}

}
