/*
 * Drives the user's own content screen, where five tabs (themes, brands, products, shares, albums)
 * share one pull-to-refresh list backed by a MineListAdapter. init binds the views, builds the
 * adapter and wires the tab clicks and pull gestures. A tab tap goes through onTypeSelected, which
 * either starts a refresh for a tab whose cursor is still 0 or restores that tab's footer from its
 * saved cursor. Loading runs through the LoaderHost: execute fetches the profile or a page for the
 * current tab and advances that tab's cursor on the adapter. onSuccess then appends the page to
 * the matching adapter list, clearing it first on a refresh, and resets the list's spinners and
 * footer. Most methods read views and adapter, which init creates, so init must run first.
 */
package com.selneria.yuikemall.appx.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.selneria.TaskRunner;
import com.selneria.yuikemall.ChannelViews;
import com.selneria.yuikemall.UserParams;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.UserApi;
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
import com.selneria.yuikemall.model.ActivityList;
import com.selneria.yuikemall.model.AlbumGroup;
import com.selneria.yuikemall.model.Brand;
import com.selneria.yuikemall.model.Brandlist;
import com.selneria.yuikemall.model.MessageRealtime;
import com.selneria.yuikemall.model.ProductList2;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.ShareGroup;
import com.selneria.yuikemall.model.UserInfo;

import java.util.concurrent.locks.ReentrantLock;

public class MyContentFragment implements View.OnClickListener, AbsListView.OnScrollListener, RequestCallback<Object>, RefreshCallback, ContentTypeListener, Refreshable {
    LoaderHost loader = null;
    MineListAdapter adapter = null;
    ChannelViews views = null;
    private ContentType tabType = null;

    /**
     * Tasks are told apart by comparing pageIndex in execute, onSuccess and onError; TASK_REFRESH
     * and TASK_LOAD_MORE share one branch in execute and differ only in whether the cursor is
     * reset to 0.
     */
    static final PageKey TASK_LOAD_USER = new PageKey(1, 1);
    static final PageKey TASK_REFRESH = new PageKey(2, 2);
    static final PageKey TASK_LOAD_MORE = new PageKey(3, 2);
    private static final PageKey TASK_MSG_COUNT = new PageKey(4, 3);

	public MyContentFragment(LoaderHost loader, ContentType type) {
        this.loader = loader;
        tabType = type;
	}

	@Override
	public void onRefreshFinished(boolean ok) {
        // Guest accounts pass 0 as the id keyed into the list background image; logged-in users
        // pass their own id.
        boolean isLogin = !AccountManager.isGuestAccount(adapter.summary);
        ItemColorHelper.setBackgroundImage(ok, views.listView, "user", !isLogin ? 0 : adapter.summary.getUserId(), false);
        views.listView.setHeaderStyle(2131230754);
	}

	@Override
	public void onRefresh() {

	}

    @Override
    public void resumeLoading() {
        views.listView.setBackgroundPathSrc(null);
    }

    @Override
	public void pauseLoading() {
		// Pausing reapplies the background through the same path as a failed refresh, while
		// resumeLoading clears the background path instead.
		onRefreshFinished(false);
	}

	public void resetBackground() {
        views.listView.setBackgroundPathSrc(null);
	}

	public void init(View content, UserInfo userInfo, boolean useCache, boolean fromcacheperhaps, View.OnClickListener settingClick) {
		views = new ChannelViews();
		views.bind(content);
		
        views.rightLayout.setVisibility(View.VISIBLE);
		views.rightButton.setImageResource(R.drawable.channel_header_setting_selector);
		views.rightButton.setOnClickListener(settingClick);

        if (tabType == ContentType.Activity) {
		    views.titleView.setText("我的主题");
        }
        else if (tabType == ContentType.Brand) {
            views.titleView.setText("我的品牌");
        }
        else if (tabType == ContentType.Product) {
            views.titleView.setText("我的宝贝");
        }
        else if (tabType == ContentType.Share) {
            views.titleView.setText("我的分享");
        }
        else if (tabType == ContentType.Album) {
            views.titleView.setText("我的专辑");
        }
		// The summary is seeded from the caller's userInfo so its user id is already there for
		// execute, which skips every load while that id is 0 or below.
		adapter = new MineListAdapter(loader.getHostActivity(), loader, this, useCache, this, tabType);
		adapter.summary.mergeFrom(userInfo);
		
		views.listView.setAdapter(adapter);
		views.listView.setViewGotop(views.gotopView, R.drawable.ic_back_to_top);

        views.brandTab.setOnClickListener(this);
        views.activityTab.setOnClickListener(this);
        views.productTab.setOnClickListener(this);
        views.albumTab.setOnClickListener(this);
        views.shareTab.setOnClickListener(this);

        views.listView.setOnScrollListener(this);
        // Load-more starts off and is turned on only from onTypeSelected or from the runnable
        // onSuccess queues, once a tab has a saved cursor.
        views.listView.setPullLoadMoreEnable(false, false);
        views.listView.setPullRefreshEnable(true);
        views.listView.setXListViewListener(new PullListener() {

			@Override
			public void onLoadStart() {
				// Pull-to-refresh reloads the profile and the current tab's first page together;
				// the minimum duration applies to both of these but not to load-more.
				loader.startTask(TASK_LOAD_USER, MyContentFragment.this, LoadRequest.forceNetwork().setMinDuration());
				loader.startTask(TASK_REFRESH, MyContentFragment.this, LoadRequest.forceNetwork().setMinDuration());
			}

			@Override
			public void onLoadEnd() {
				loader.startTask(TASK_LOAD_MORE, MyContentFragment.this, LoadRequest.forceNetwork());
			}
		});
		
		// Called last because it reads adapter.summary and views.listView, both set above.
		onRefreshFinished(false);
	}

	public void reloadData(boolean force) {
        // Unfavorited brand items are dropped on any reload except a non-forced one while the
        // Brand tab is shown, so they stay in place there until the user leaves the tab or forces
        // a reload.
        if (adapter.getCurrentTab() != ContentType.Brand || force) {// 每次刷新我的品牌，去掉取消关注过的
            adapter.removeUnfavoritedBrandItems();
        }
        if (adapter.getCurrentTab() == ContentType.Product) {
            if (force) {

            }
        }
		adapter.refresh();
	}

    @Override
    public void onTypeSelected(ContentType type) {
        // The tab is set first because reloadData and every check below read getCurrentTab.
        adapter.setCurrentTab(type);
        reloadData(false);
        adapter.updateNow();
        // Opening Brand or Product hides that tab's new-item mark and the matching tab-holder
        // icon, and clears a static flag on MineAdapter.
        if (adapter.getCurrentTab() == ContentType.Brand) {// 切到品牌
            views.brandNewMark.setVisibility(View.GONE);
            adapter.tabHolder.leftIcon.setVisibility(View.GONE);
            MineAdapter.sPendingSync = false;
        }
        if (adapter.getCurrentTab() == ContentType.Product) {
            views.productNewMark.setVisibility(View.GONE);
            adapter.tabHolder.rightIcon.setVisibility(View.GONE);
            MineAdapter.sSyncDone = false;
        }

        // For each tab, a cursor of 0 means no page has been loaded yet, so the footer is hidden
        // and a forced refresh starts. Otherwise the footer is rebuilt from the saved cursor; for
        // example, a cursor of -1 with two pages gives setPullLoadMoreEnable(false, true). Album
        // keeps its cursor in activityOffset, Brand in brandOffset, Product in shareOffset, Share
        // in productOffset and Activity in albumOffset, the same fields execute advances.
        if (type == ContentType.Album) {// 我的专辑
            if (adapter.activityOffset == 0) {
                views.listView.setPullLoadMoreEnable(false, false);// 不显示任何footer
                loader.startTask(TASK_REFRESH, this, LoadRequest.forceNetwork());
            }
            else {
                views.listView.setPullLoadMoreEnable(adapter.activityOffset >= 0, adapter.albumList.size() > 0);// 没有更多了，就直接不显示了
            }
        }
        if (type == ContentType.Brand) {// 切到品牌
            if (adapter.brandOffset == 0) {
                views.listView.setPullLoadMoreEnable(false, false);// 不显示任何footer
                loader.startTask(TASK_REFRESH, this, LoadRequest.forceNetwork());
            }
            else {
                views.listView.setPullLoadMoreEnable(adapter.brandOffset >= 0, adapter.brandList.size() > 0);// 没有更多了，就直接不显示了
            }
        }
        if (type == ContentType.Product) {// 宝贝
            if (adapter.shareOffset == 0) {
                views.listView.setPullLoadMoreEnable(false, false);// 不显示任何footer
                loader.startTask(TASK_REFRESH, this, LoadRequest.forceNetwork());
            }
            else {
                views.listView.setPullLoadMoreEnable(adapter.shareOffset >= 0, adapter.productList.size() > 0);// 没有更多了，就直接不显示了
            }
        }
        if (type == ContentType.Share) {// 我的分享
            if (adapter.productOffset == 0) {
                views.listView.setPullLoadMoreEnable(false, false);// 不显示任何footer
                loader.startTask(TASK_REFRESH, this, LoadRequest.forceNetwork());
            }
            else {
                views.listView.setPullLoadMoreEnable(adapter.productOffset >= 0, adapter.shareList.size() > 0);// 没有更多了，就直接不显示了
            }
        }
        if (type == ContentType.Activity) {// 我的主题
            if (adapter.albumOffset == 0) {
                views.listView.setPullLoadMoreEnable(false, false);// 不显示任何footer
                loader.startTask(TASK_REFRESH, this, LoadRequest.forceNetwork());
            }
            else {
                views.listView.setPullLoadMoreEnable(adapter.albumOffset >= 0, adapter.activityList.size() > 0);// 没有更多了，就直接不显示了
            }
        }
    }

	/**
	 * With refreshAdapterFirst, zeroes the cursor of every tab except the current one, so each
	 * other tab refreshes from its first page when next selected; on Brand, for example,
	 * brandOffset is kept and the other four become 0.
	 */
	public void startLoad(boolean force, boolean refreshAdapterFirst) {
		if (refreshAdapterFirst) {
            ContentType currentTab = adapter.getCurrentTab();
            if (currentTab != ContentType.Album) {
                adapter.activityOffset = 0;
            }
            if (currentTab != ContentType.Brand) {
                adapter.brandOffset = 0;
            }
            if (currentTab != ContentType.Product) {
                adapter.shareOffset = 0;
            }
            if (currentTab != ContentType.Share) {
                adapter.productOffset = 0;
            }
            if (currentTab != ContentType.Activity) {
                adapter.albumOffset = 0;
            }
		}
		// The loading view shows at once, while the two forced-network tasks start from a runnable
		// posted under this fragment's hashCode.
		views.listView.setView_loading();
		TaskRunner.post(new Runnable() {
			@Override
			public void run() {
				// A forced start redraws the adapter before the tasks are queued.
				if (force) {
					adapter.refresh();
				}
				loader.startTask(TASK_LOAD_USER, MyContentFragment.this, LoadRequest.forceNetwork());
				loader.startTask(TASK_REFRESH, MyContentFragment.this, LoadRequest.forceNetwork());
			}
		}, hashCode(), "onCreateStartTask");
	}

	@Override
	public Object execute(int pageIndex, Object pageAttachObject, ReentrantLock lock, LoadRequest request) throws SelneriaException {
		Object retObj = null;
		
		if (pageIndex == TASK_MSG_COUNT.pageIndex) {
			// The realtime counters are stored through AccountManager here as well as returned,
			// and onSuccess then updates the badge numbers from them.
			MessageRealtime realtime = DataLoader.load(UserApi.getRealtimeUrl(AccountManager.getCurrentUserId()), lock, request, MessageRealtime.class);
			retObj = realtime;
			AccountManager.setAccountInfo(realtime);
		}
		else if (pageIndex == TASK_LOAD_USER.pageIndex) {
            // Without a user id the detail request is skipped; onSuccess for this task still
            // redraws the adapter.
            if (adapter.summary.getUserId() <= 0) {
                return null;
            }

			// The loaded profile is saved to AccountManager and merged into adapter.summary, and
			// retObj stays null because onSuccess ignores the result for this task.
			UserInfo summary = DataLoader.load(UserApi.getDetailUrl(adapter.summary.getUserId(), AccountManager.getCurrentUserId()), lock, request, UserInfo.class);
            if (summary == null) {
                return null;
            }

			AccountManager.saveAccountInfo(summary);
			adapter.summary.mergeFrom(summary);
		}
        else if (pageIndex == TASK_REFRESH.pageIndex || pageIndex == TASK_LOAD_MORE.pageIndex) {
            // Without a user id (a guest, for instance), the current tab is marked empty and null
            // is returned, which makes onSuccess hide the load-more footer and stop both spinners.
            if (adapter.summary.getUserId() <= 0) {
                if (adapter.getCurrentTab() == ContentType.Album) {
                    adapter.albumEmpty = true;
                }
                if (adapter.getCurrentTab() == ContentType.Brand) {
                    adapter.brandEmpty = true;
                }
                if (adapter.getCurrentTab() == ContentType.Product) {
                    adapter.productEmpty = true;
                }
                if (adapter.getCurrentTab() == ContentType.Share) {
                    adapter.shareEmpty = true;
                }
                if (adapter.getCurrentTab() == ContentType.Activity) {
                    adapter.activityEmpty = true;
                }

                return null;
            }

            if (adapter.getCurrentTab() == ContentType.Album) {
                String urlPartOffset;
                // A refresh restarts at cursor 0, while load-more reuses the cursor saved from the
                // previous page. The new cursor comes from getNextCursor of the loaded page, and
                // onSuccess and onTypeSelected treat a negative cursor as no more pages.
                if (pageIndex == TASK_REFRESH.pageIndex) {
                    adapter.activityOffset = 0;
                    urlPartOffset = UserApi.getAlbumUrl(adapter.summary.getUserId(), adapter.activityOffset, UserParams.sectionCount);
                }
                else {
                    urlPartOffset = UserApi.getAlbumUrl(adapter.summary.getUserId(), adapter.activityOffset, UserParams.sectionCount);
                }

                AlbumGroup albumGroup = DataLoader.load(urlPartOffset, lock, request, AlbumGroup.class);
                retObj = albumGroup;
                if (albumGroup != null) {
                    adapter.activityOffset = albumGroup.getNextCursor();
                }
                adapter.albumEmpty = true;
            }
            else if (adapter.getCurrentTab() == ContentType.Brand) {
                String urlPartOffset = "";
                if (pageIndex == TASK_REFRESH.pageIndex) {
                    adapter.brandOffset = 0;
                    urlPartOffset = UserApi.getBrandUrl(adapter.summary.getUserId(), adapter.brandOffset, UserParams.sectionCount);
                }
                else {
                    urlPartOffset = UserApi.getBrandUrl(adapter.summary.getUserId(), adapter.brandOffset, UserParams.sectionCount);
                }

                Brandlist brandlist = DataLoader.load(urlPartOffset, lock, request, Brandlist.class);
                retObj = brandlist;
                // Fills the local favorite flag from the nullable server value, with null becoming
                // false.
                if (retObj != null && brandlist.getBrands() != null) {
                    for (Brand brand : brandlist.getBrands()) {// 本地虚拟数据结构
                        brand.favorite = (brand.getIsFavorite() == null ? false : brand.getIsFavorite());
                    }
                }
                if (brandlist != null) {
                    adapter.brandOffset = brandlist.getNextCursor();
                }
                adapter.brandEmpty = true;
            }
            else if (adapter.getCurrentTab() == ContentType.Product) {
                String urlPartOffset = "";
                if (pageIndex == TASK_REFRESH.pageIndex) {
                    adapter.shareOffset = 0;
                    urlPartOffset = UserApi.getProductUrl(adapter.summary.getUserId(), adapter.shareOffset, UserParams.sectionCount);
                }
                else {
                    urlPartOffset = UserApi.getProductUrl(adapter.summary.getUserId(), adapter.shareOffset, UserParams.sectionCount);
                }

                ProductList2 productGroup = DataLoader.load(urlPartOffset, lock, request, ProductList2.class);
                retObj = productGroup;

                if (retObj != null && productGroup.getProducts() != null) {
                    // Products get the same normalisation, with a null server flag becoming false.
                    for (ProductItem productItem : productGroup.getProducts()) {// 本地虚拟数据
                        productItem.setFavorite(productItem.getIsFavorite() == null ? false : productItem.getIsFavorite());
                    }
                }
                if (productGroup != null) {
                    adapter.shareOffset = productGroup.getNextCursor();
                }
                adapter.productEmpty = true;
            }
            else if (adapter.getCurrentTab() == ContentType.Share) {
                String urlPartOffset = "";
                if (pageIndex == TASK_REFRESH.pageIndex) {
                    adapter.productOffset = 0;
                    urlPartOffset = UserApi.getShareUrl(adapter.summary.getUserId(), adapter.productOffset, UserParams.sectionCount);
                }
                else {
                    urlPartOffset = UserApi.getShareUrl(adapter.summary.getUserId(), adapter.productOffset, UserParams.sectionCount);
                }

                ShareGroup shareGroup = DataLoader.load(urlPartOffset, lock, request, ShareGroup.class);
                retObj = shareGroup;
                if (shareGroup != null) {
                    adapter.productOffset = shareGroup.getNextCursor();
                }
                adapter.shareEmpty = true;
            }
            else if (adapter.getCurrentTab() == ContentType.Activity) {
                String urlPartOffset = "";
                if (pageIndex == TASK_REFRESH.pageIndex) {
                    adapter.albumOffset = 0;
                    urlPartOffset = UserApi.getActivityUrl(adapter.summary.getUserId(), adapter.albumOffset, UserParams.sectionCount);
                }
                else {
                    urlPartOffset = UserApi.getActivityUrl(adapter.summary.getUserId(), adapter.albumOffset, UserParams.sectionCount);
                }

                ActivityList activityList = DataLoader.load(urlPartOffset, lock, request, ActivityList.class);
                retObj = activityList;
                if (activityList != null) {
                    adapter.albumOffset = activityList.getNextCursor();
                }
                adapter.activityEmpty = true;
            }
        }
		return retObj;
	}

	@Override
	public void onSuccess(int pageIndex, Object retObj, Object pageAttachObject, LoadRequest request) {
        if (pageIndex == TASK_MSG_COUNT.pageIndex) {
            if (retObj != null) {
                MessageRealtime ret = (MessageRealtime)retObj;
                // Badge numbers are updated only when the counters belong to the account currently
                // logged in.
                if (ret.getYkUserId() == AccountManager.getCurrentUserId()) {
                    YkTextView.setNotifyNumber("SELNERIA_TOAST_NOTIFY_MYMSG", ret.getUnreadMessagesCount());
                    YkTextView.setNotifyNumber("SELNERIA_TOAST_NOTIFY_CARTCNT", ret.getCartsCount());
                    YkTextView.setNotifyNumber("SELNERIA_TOAST_NOTIFY_TRADECNT", ret.getTradesCount());
                    YkTextView.setNotifyNumber("SELNERIA_TOAST_NOTIFY_CHATx", ret.getChatTotalUnreadCount());
                }
            }
        }

		// The profile was already merged into adapter.summary inside execute, so only a redraw is
		// needed.
		if (pageIndex == TASK_LOAD_USER.pageIndex) {
			adapter.notifyOnMainThread();
		}
		
		if (pageIndex == TASK_REFRESH.pageIndex || pageIndex == TASK_LOAD_MORE.pageIndex) {
			// 这个返回结果就存储到队列中，并通知数据已经发生改变
            Runnable postWhenRefresh = null;

            // Each adapter list holds one entry per loaded page, not per item. A refresh clears
            // the list and stamps the refresh time first, and a page with no items is never added,
            // so a refresh that returns nothing leaves the list empty and the footer's second flag
            // false.
            if (retObj != null && retObj instanceof AlbumGroup) {
                if (pageIndex == TASK_REFRESH.pageIndex) {
                    adapter.albumList.clear();
                    views.listView.setRefreshTime(loader.getPrimaryKey());
                }

                AlbumGroup ret = (AlbumGroup)retObj;
                if (ret != null) {
                    if (ret.getAlbums() != null && ret.getAlbums().size() > 0) {
                        adapter.albumList.add(ret);
                    }
                }

                // The footer state is computed after the adapter refresh so that it reads the
                // updated list size; for example, cursor 20 with one stored page gives
                // setPullLoadMoreEnable(true, true).
                postWhenRefresh = new Runnable() {
                    @Override
                    public void run() {
                        views.listView.setPullLoadMoreEnable(adapter.activityOffset >= 0, adapter.albumList.size() > 0);
                    }
                };
            }

            if (retObj != null && retObj instanceof Brandlist) {
                if (pageIndex == TASK_REFRESH.pageIndex) {
                    adapter.brandList.clear();
                    views.listView.setRefreshTime(loader.getPrimaryKey());
                }

                Brandlist ret = (Brandlist)retObj;
                if (ret != null) {
                    if (ret.getBrands() != null && ret.getBrands().size() > 0) {
                        adapter.brandList.add(ret);
                    }
                }

                postWhenRefresh = new Runnable() {
                    @Override
                    public void run() {
                        views.listView.setPullLoadMoreEnable(adapter.brandOffset >= 0, adapter.brandList.size() > 0);
                    }
                };
            }

            if (retObj != null && retObj instanceof ProductList2) {
                if (pageIndex == TASK_REFRESH.pageIndex) {
                    adapter.productList.clear();
                    views.listView.setRefreshTime(loader.getPrimaryKey());
                }

                ProductList2 ret = (ProductList2)retObj;
                if (ret != null) {
                    if (ret.getProducts() != null && ret.getProducts().size() > 0) {
                        adapter.productList.add(ret);
                    }
                }

                postWhenRefresh = new Runnable() {
                    @Override
                    public void run() {
                        views.listView.setPullLoadMoreEnable(adapter.shareOffset >= 0, adapter.productList.size() > 0);
                    }
                };
            }

            if (retObj != null && retObj instanceof ShareGroup) {
                if (pageIndex == TASK_REFRESH.pageIndex) {
                    adapter.shareList.clear();
                    views.listView.setRefreshTime(loader.getPrimaryKey());
                }

                ShareGroup ret = (ShareGroup)retObj;
                if (ret != null) {
                    if (ret.getShares() != null && ret.getShares().size() > 0) {
                        adapter.shareList.add(ret);
                    }
                }

                postWhenRefresh = new Runnable() {
                    @Override
                    public void run() {
                        views.listView.setPullLoadMoreEnable(adapter.productOffset >= 0, adapter.shareList.size() > 0);
                    }
                };
            }

            if (retObj != null && retObj instanceof ActivityList) {
                if (pageIndex == TASK_REFRESH.pageIndex) {
                    adapter.activityList.clear();
                    views.listView.setRefreshTime(loader.getPrimaryKey());
                }

                ActivityList ret = (ActivityList)retObj;
                if (ret != null) {
                    if (ret.getActivities() != null && ret.getActivities().size() > 0) {
                        adapter.activityList.add(ret);
                    }
                }

                postWhenRefresh = new Runnable() {
                    @Override
                    public void run() {
                        views.listView.setPullLoadMoreEnable(adapter.albumOffset >= 0, adapter.activityList.size() > 0);
                    }
                };
            }

			// A null result from execute (no user id, or nothing loaded) ends paging for the
			// current list.
			if (retObj == null) {
				// 这个页数已经是最后一页了，再也没有数据了
				views.listView.setPullLoadMoreEnable(false, false);
			}

            // refreshThen receives null when no branch matched, and both spinners are stopped
            // whichever gesture started the task.
            adapter.refreshThen(postWhenRefresh);

			views.listView.stopRefresh();// 刷新xlistview的状态
			views.listView.stopLoadMore();// 刷新xlistview的状态
        }
	}

	@Override
	public void onError(int pageIndex, SelneriaException e, Object pageAttachObject, LoadRequest request) {
		if (e != null && e.getCode() == ResultCode.session_illegal.code) {
			AccountManager.onLoginSuccess(loader);
        }
        // Every error except the one code compared here stops both spinners and hides load-more
        // for list tasks, and shows a toast when an exception object is present.
        if (e == null || e.getCode() != -2147483643) {
            if (e != null) {
                e.showToast(loader.getHostActivity());
            }
            if (pageIndex == TASK_LOAD_MORE.pageIndex || pageIndex == TASK_REFRESH.pageIndex) {
                views.listView.stopLoadMore();// 刷新xlistview的状态
                views.listView.stopRefresh();
                views.listView.setPullLoadMoreEnable(false, false);
            }
        }
	}


	@Override
	public void onClick(View v) {
        // The tapped view is matched by identity against the five tab views wired in init.
        if (v == views.brandTab) {
            onTypeSelected(ContentType.Brand);
        }
        if (v == views.activityTab) {
            onTypeSelected(ContentType.Activity);
        }
        if (v == views.productTab) {
            onTypeSelected(ContentType.Product);
        }
        if (v == views.albumTab) {
            onTypeSelected(ContentType.Album);
        }
        if (v == views.shareTab) {
            onTypeSelected(ContentType.Share);
        }
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
	
}
