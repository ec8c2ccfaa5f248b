/*
 * Shows a pull-to-refresh, paged list of activities for one category. buildView creates the list
 * and adapter and clears loadStarted, so onStart issues the first initial load; later loads come
 * from pulling, onViewpagerPopulate and onHiddenChanged. execute builds the URL from the category
 * and nextPageCursor, loads an ActivityList, stores the next cursor and, on first-page loads,
 * rotates the id sets. onSuccess then replaces or appends adapter data, and onError stops the list
 * indicators and sets needsReload. listView and adapter are set only in buildView, so the
 * callbacks that use them depend on it having run.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPagerPopulate;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.TaskRunner;
import com.selneria.ViewInitializer;
import com.selneria.yuikemall.ActivityUrls;
import com.selneria.yuikemall.FramedListFooterHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.UserParams;
import com.selneria.yuikemall.appx.BatchFavoriteTask;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.control.PullListener;
import com.selneria.yuikemall.control.YkPullToRefreshListView;
import com.selneria.yuikemall.control.crouton.CroutonView;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.ActivityCategory;
import com.selneria.yuikemall.model.ActivityInfo;
import com.selneria.yuikemall.model.ActivityList;

import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 活动列表的fragment
 */
public final class ActivitylistFragment extends BaseFragment implements ViewPagerPopulate, RequestCallback<Object>, LoaderHost, TitleProvider{
    /**
     * The three modes are told apart by pageIndex alone; execute, onSuccess and onError compare
     * the incoming mode against these fields.
     */
    static final PageKey MODE_REFRESH = new PageKey(1, 1);
    static final PageKey MODE_INITIAL_LOAD = new PageKey(3, 1);
    static final PageKey MODE_LOAD_MORE = new PageKey(2, 1);

    private int pageIndex = 0;// 当前的页索引

    YkPullToRefreshListView listView = null;
    private ActivityFeedAdapter adapter = null;
    protected CroutonView croutonView = null;
    private FramedListFooterHolder headerHolder = null;

    /**
     * Swapped on each first-page load; their difference is the ids new since the load before, e.g.
     * current {1,2,3} minus previous {2,3} gives {1}.
     */
    HashSet<Long> previousIds = new HashSet<Long>();// 上次刷新得到的活动id
    HashSet<Long> currentIds = new HashSet<Long>();// 本次刷新得到的活动id

    private ActivityCategory category = null;// 当前显示的活动的分类

    /**
     * Taken from each result's next cursor; a negative value turns pulling for more off.
     */
    long nextPageCursor = 0;// 下一页的页索引
    private boolean populated = false;// 当前fragment是否已经加载过
    private boolean needsReload = false;// 是否需要重新进行加载
    private long lastLoadTime = System.currentTimeMillis();// 上次加载数据的时间
    private boolean loadStarted = false;

    public BaseFragment setCategory(ActivityCategory cat){
        this.category = cat;
        return this;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Falls back to the "activitycate" argument only while the field is null and does not store
     * it, so setCategory takes priority over the bundle.
     */
    private ActivityCategory getCategory(){
        if(category == null){
            Bundle args = getArguments();
            if(args != null && args.containsKey("activitycate")){
                return (ActivityCategory) args.getSerializable("activitycate");
            }
        }
        return category;
    }

    @Override
    public String getTitle() {
        return getCategory() == null ? "" : getCategory().getCategoryTitle();
    }

    @Override
    public Object execute(int pageIndex, Object prevArgValue, ReentrantLock lock, LoadRequest request) throws SelneriaException {
        String initialUrl = null;

        // Refresh and initial load always restart from cursor 0, dropping the cursor left by
        // earlier pages.
        if(pageIndex == MODE_REFRESH.pageIndex || pageIndex == MODE_INITIAL_LOAD.pageIndex){
            // 从第一页开始加载
            nextPageCursor = 0;

            String initUrl = ActivityUrls.activityListUrl(nextPageCursor, UserParams.sectionCount, getCategory() == null ? null : getCategory().getActivityCategoryIds(), getCategory() == null ? null : getCategory().getActivityTypes());
            initialUrl = initUrl;
        }

        // Load-more uses the cursor stored by the previous result; refresh and initial load use
        // the first-page URL built above.
        String nextUrl = (pageIndex == MODE_LOAD_MORE.pageIndex) ? ActivityUrls.activityListUrl(nextPageCursor, UserParams.sectionCount, getCategory() == null ? null : getCategory().getActivityCategoryIds(), getCategory() == null ? null : getCategory().getActivityTypes()) : initialUrl;
        ActivityList result = DataLoader.load(nextUrl, lock, request, ActivityList.class);

        nextPageCursor = result.getNextCursor();

        // The last argument is true only for refresh and initial load.
        BatchFavoriteTask.submitBatch(this, adapter, result.getActivities(), pageIndex == MODE_INITIAL_LOAD.pageIndex || pageIndex == MODE_REFRESH.pageIndex);

        // Only first-page loads rotate the id sets; ids from load-more pages are not added.
        if(pageIndex == MODE_INITIAL_LOAD.pageIndex || pageIndex == MODE_REFRESH.pageIndex){
            previousIds = currentIds;
            currentIds = new HashSet<Long>();
            if(result.getActivities() != null)
                for(ActivityInfo a : result.getActivities()){
                    currentIds.add(a.getId());
                }
        }
        return result;
    }

    @Override
    public void onSuccess(final int mode, Object args, Object resultV, final LoadRequest request) {
        final ActivityList result = (ActivityList)args;

        listView.stopRefresh();
        listView.stopLoadMore();

        // Handed to the adapter with the new data; it enables load-more only while nextPageCursor
        // is zero or more, so a cursor of -1 turns it off.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                listView.setPullLoadMoreEnable((nextPageCursor >= 0), true);

                HashSet<Long> dd = new HashSet<Long>();
                dd.addAll(currentIds);
                dd.removeAll(previousIds);

                if(mode == MODE_REFRESH.pageIndex && dd.size() != 0)
                {
                }
            }
        };

        // First-page modes replace the adapter contents and stamp the refresh time; load-more
        // appends the page.
        if(mode == MODE_INITIAL_LOAD.pageIndex || mode == MODE_REFRESH.pageIndex)
        {
            adapter.setItem(result, r);

            listView.setRefreshTime(getPageName());
        }
        if(mode == MODE_LOAD_MORE.pageIndex)
        {
            adapter.addItem(result, r);
        }

        // Set only on success, so after failures the one-hour check in onHiddenChanged still
        // counts from the last good load.
        lastLoadTime = System.currentTimeMillis();
    }

    @Override
    public void onViewpagerPopulate(ViewPager vp) {
        // Loads once per fragment; later calls return early until onError or the staleness check
        // sets needsReload.
        if(populated && ! needsReload)
        {
            // 已经加载过且不需要重新加载时，不用再进行加载
            return;
        }
        populated = true;
        needsReload = false;
        // Posted with this fragment's hashCode and the "viewpagerPopulate" tag, the same key
        // onHiddenChanged uses.
        TaskRunner.postUnique(new Runnable(){
            @Override
            public void run() {
                loadAsync(MODE_INITIAL_LOAD, ActivitylistFragment.this, LoadRequest.forceNetwork());
            }
        }, hashCode(), "viewpagerPopulate");
    }

    // 加载数据的错误处理
    @Override
    public void onError(int mode, SelneriaException e, Object ex, LoadRequest request) {
        // A session error hands the fragment to AccountManager.onLoginSuccess before the usual
        // handling.
        if(e != null && e.getCode() == ResultCode.session_illegal.code){
            AccountManager.onLoginSuccess(this);
        }
        // Errors with code -2147483643 are skipped entirely: no message, no indicator changes, and
        // needsReload keeps its value.
        if(e == null || e.getCode() != -2147483643){
            if(e != null){
                e.showIfVisible(this);
            }
            if(mode == MODE_LOAD_MORE.pageIndex || mode == MODE_REFRESH.pageIndex || mode == MODE_INITIAL_LOAD.pageIndex){
                listView.stopLoadMore();
                listView.stopRefresh();
                listView.setPullLoadMoreEnable(false, false);
            }

            // Lets the next onViewpagerPopulate call load again instead of returning early.
            needsReload = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // loadStarted is cleared in buildView, so each newly built view gets one initial load on
        // its next start.
        if(loadStarted == false){
            loadStarted = true;
            loadAsync(MODE_INITIAL_LOAD, this, LoadRequest.forceNetwork());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A shown fragment with no data loads at once, bypassing the populated check; with data it
        // reloads only when stale.
        if(!hidden && adapter.isDataEmpty()){
            TaskRunner.postUnique(new Runnable(){
                @Override
                public void run() {
                    loadAsync(MODE_INITIAL_LOAD, ActivitylistFragment.this, LoadRequest.forceNetwork());
                }
            }, hashCode(), "viewpagerPopulate");
        }else if(!hidden){
            long timespan = System.currentTimeMillis() - lastLoadTime;
            // 3600000 ms is one hour: shown again 3,700,000 ms after the last good load,
            // needsReload is set and onViewpagerPopulate loads; after 1,000,000 ms it returns
            // early.
            if(timespan >= 3600000L){
                needsReload = true;
            }
            onViewpagerPopulate(null);
        }
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);

        // On message 10020 or 10021 all loaded items are resubmitted to BatchFavoriteTask with the
        // last argument false.
        if(msg.what == 10020 || msg.what == 10021){
            BatchFavoriteTask.submitBatch(this, adapter, adapter.getAllItems(), false);
        }
        // For messages 10036 and 10037 msg.obj carries an ActivityInfo; every loaded copy with the
        // same id and a different liked flag is updated.
        if(msg.what == 10036 || msg.what == 10037){
            ActivityInfo favorited = (ActivityInfo) msg.obj;
            Iterator<ActivityList> ii = adapter.dataIterator();
            while(ii.hasNext())
            {
                ActivityList activitylist = ii.next();
                if(activitylist == null || activitylist.getActivities() == null)
                    continue;
                for(ActivityInfo p1 : activitylist.getActivities())
                {
                    // Comparing liked keeps a repeated message from changing the count twice; e.g.
                    // a count of 5 becomes 6 when the item turns liked and returns to 5 when
                    // unliked.
                    if(p1.getId() == favorited.getId() && p1.liked != favorited.liked)
                    {
                        p1.liked = favorited.liked;
                        if(favorited.liked)
                            p1.setFavoriteCount(p1.getFavoriteCount() + 1);
                        else
                            p1.setFavoriteCount(p1.getFavoriteCount() - 1);
                        adapter.refresh();
                    }
                }
            }
        }
    }

    @Override
    public View buildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activitylist_fragment_view, container, false);

        ViewInitializer.init(view);

        headerHolder = new FramedListFooterHolder();
        headerHolder.bindViews(view);
        headerHolder.headerTitle.setText("精选");

        headerHolder.list.setViewGotop(headerHolder.emptyIcon, R.drawable.empty_common);
        headerHolder.list.setBackgroundResource(R.drawable.frameview_bgmask);

        listView = (YkPullToRefreshListView) view.findViewById(R.id.faxian_prod_list);
        listView.setPullLoadMoreEnable(false, false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new PullListener() {
            @Override
            public void onLoadStart() {
                // Pull-down refresh uses forceNetwork with setMinDuration; pulling at the end
                // loads the next page.
                loadAsync(MODE_REFRESH, ActivitylistFragment.this, LoadRequest.forceNetwork().setMinDuration());
            }
            @Override
            public void onLoadEnd() {
                loadAsync(MODE_LOAD_MORE, ActivitylistFragment.this, LoadRequest.forceNetwork());
            }
        });
        adapter = new ActivityFeedAdapter(this.getSafeActivity(), this, this);
        listView.setAdapter(adapter);
        listView.setView_loading();

        croutonView = (CroutonView) view.findViewById(R.id.faxian_top_msg_view);

        // 重新加载
        loadStarted = false;

        return view;
    }
}
