/*
 * Shows the search results for one keyword as a paged product waterfall in grid 3. searchKeyword,
 * or a change of sort order, clears the grid and starts a refresh. Pulling down repeats the
 * refresh, and reaching the end asks for the next page. execute builds the URL from keyword, sort
 * order and the nextPage cursor, then loads a SectionProductList, updates pageState and the
 * cursor, and maps the products to waterfall items. onSuccess then updates the grid and the
 * refresh and load-more controls.
 */
package com.selneria.yuikemall.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.R;
import com.selneria.yuikemall.ResultViews;
import com.selneria.yuikemall.ShopApi;
import com.selneria.yuikemall.SortOrder;
import com.selneria.yuikemall.UserParams;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.appx.PageKey;
import com.selneria.yuikemall.appx.RequestCallback;
import com.selneria.yuikemall.appx.fragment.BaseWaterfallzFragment;
import com.selneria.yuikemall.appx.fragment.CellType;
import com.selneria.yuikemall.control.WaterfallScrollView;
import com.selneria.yuikemall.control.WaterfallItem;
import com.selneria.yuikemall.control.Waterfallv2;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.ResultCode;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.DisplayScale;
import com.selneria.yuikemall.model.OrderItem;
import com.selneria.yuikemall.model.ProductLimitDiscount;
import com.selneria.yuikemall.model.SectionProductList;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class MySearchFragmentk extends BaseWaterfallzFragment implements View.OnClickListener, RequestCallback<Object> {

    /**
     * execute and onSuccess treat REFRESH_REQUEST and LOAD_MORE_REQUEST alike and restart from
     * cursor 0. KEYWORD_REQUEST continues from the saved cursor.
     */
    private static final PageKey REFRESH_REQUEST = new PageKey(1, 1);
    private static final PageKey LOAD_MORE_REQUEST = new PageKey(3, 1);

    private static final PageKey KEYWORD_REQUEST = new PageKey(2, 1);

    private ResultViews resultViews = null;

    /**
     * Stores the keyword, empties grid 3 with the current pageState, starts a refresh and shows
     * the loading view. resultViews must already be bound by buildView.
     */
    public void searchKeyword(String keyword) {
        this.keyword = keyword;
        setWallItemsWithScale(3, new ArrayList<WaterfallItem>(), pageState);
        loadAsync(REFRESH_REQUEST, this, LoadRequest.forceNetwork());
        this.resultViews.waterfallScroll.setView_loading();
    }


    /**
     * Cursor for the next page. Each response replaces it, and a refresh resets it to 0; onSuccess
     * enables load-more only while it is not negative.
     */
    private long nextPage = 0L;
    private final DisplayScale pageState = new DisplayScale();
    private String keyword = null;
    private SortOrder searchParams = SortOrder.getDefault();

    @Override
    public SortOrder getSortOrder() {
        return this.searchParams;
    }

    @Override
    public void setSortOrder(final SortOrder theSearchParams) {
        final SortOrder newValue = theSearchParams;
        // An equal sort order does nothing. A different one clears the results and reloads from
        // the first page, as searchKeyword does.
        if (!this.searchParams.matches(newValue))
        {
            this.searchParams = newValue;
            setWallItemsWithScale(3, new ArrayList<WaterfallItem>(), pageState);
            loadAsync(REFRESH_REQUEST, this, LoadRequest.forceNetwork());
            this.resultViews.waterfallScroll.setView_loading();
        }
    }

    // Only pager pages are told about visibility; this fragment sits directly in MySearchActivity.
    @Override
    public void onVisibilityChanged(final boolean visible) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_searchpage;
    }

    @Override
    public View buildView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View content = super.buildView(inflater, container, savedInstanceState);

        this.resultViews = new ResultViews();
        this.resultViews.bindViews(content);

        // The sort tabs send their clicks to onClick, and the current sort order is shown on them
        // when the view is built.
        this.setSortClickListeners(this.resultViews.tab1, this.resultViews.tab2, this.resultViews.tab3, this.resultViews.tab4, this);
        this.applySortState(this.getSortOrder(), this.resultViews.tab1, this.resultViews.tab2, this.resultViews.tab3, this.resultViews.tab4, this.resultViews.tab4Icon);

        resultViews.waterfallScroll.setViewGotop(resultViews.floatingIcon, R.drawable.icon_go2top);

        return content;
    }

    @Override
    public void onClick(final View v) {
        if (v == this.resultViews.tab1 || v == this.resultViews.tab2 || v == this.resultViews.tab3 || v == this.resultViews.tab4) {
            this.onSortClicked(v, this.resultViews.tab1, this.resultViews.tab2, this.resultViews.tab3, this.resultViews.tab4, this.resultViews.tab4Icon);
        }
    }

    @Override
    public void onScrollStart(final WaterfallScrollView waterfallScrollView) {
        this.loadAsync(REFRESH_REQUEST, this, LoadRequest.forceNetwork());
    }

    /**
     * Reaching the bottom requests the next page from the stored cursor, without restarting.
     */
    @Override
    public void onScrollEnd(final WaterfallScrollView waterfallScrollView) {
        this.loadAsync(KEYWORD_REQUEST, this, LoadRequest.forceNetwork());
    }

    @Override
    public void onScrolled(final WaterfallScrollView waterfallScrollView, final int scrollDistance) {
    }

    @Override
    public Object execute(final int pageIndex, final Object param, final ReentrantLock executeLockUnused, final LoadRequest request) throws SelneriaException {
        final String url;
        if (pageIndex == REFRESH_REQUEST.pageIndex || pageIndex == LOAD_MORE_REQUEST.pageIndex) {
            // A refresh restarts paging at cursor 0. Both branches build the same URL; only the
            // cursor value differs.
            nextPage = 0;
            url = ShopApi.getSearchUrl(keyword, this.getSortOrder(), nextPage, UserParams.sectionCount);
        } else {
            url = ShopApi.getSearchUrl(keyword, this.getSortOrder(), nextPage, UserParams.sectionCount);
        }
        final SectionProductList result = DataLoader.load(url, executeLockUnused, request, SectionProductList.class);
        result.normalizeObjects();
        // The response's display scale is merged into pageState, and its cursor becomes nextPage,
        // before the items are built, so onSuccess can use both.
        this.pageState.mergeFrom(result.getDisplayScale());
        this.nextPage = result.getNextCursor();
        final ArrayList<WaterfallItem> items = new ArrayList<>();
        if (result.getObjects() != null)
            for (final OrderItem item : result.getObjects()) {
                item.getIcon();
                // The image URL is the picture part followed by the thumbnail part.
                final String url1 = item.getPicUrl() + item.getThumbUrl();
                final WaterfallItem v = new WaterfallItem(item, url1, null);
                items.add(v);

                if (null != item) {
                    ProductLimitDiscount fs = item.getExtra();
                    // Seconds since the epoch, compared with the promotion's start and end, both
                    // inclusive. With start 1000 and end 2000, now 1500 sets the label and now
                    // 2001 does not.
                    long now = System.currentTimeMillis() / 1000;
                    // only show the discount while the promotion is running
                    if (null != fs
                            && fs.getStartTime() <= now
                            && now <= fs.getEndTime()) {
                        v.label = fs.getEconomizeMoneyRate();
                    }
                }
            }
        return items;
    }

    @Override
    public void onSuccess(final int pageIndex, final Object result, final Object param, final LoadRequest request) {
        if (pageIndex == REFRESH_REQUEST.pageIndex || pageIndex == LOAD_MORE_REQUEST.pageIndex) {
            // Refresh results replace grid 3 using the merged pageState and record the refresh
            // time. Next-page results go through setWallItems.
            this.setWallItemsWithScale(3, (ArrayList<WaterfallItem>) result, this.pageState);
            resultViews.waterfallScroll.setRefreshTime(getRefreshTime());
        } else {
            this.setWallItems(3, (ArrayList<WaterfallItem>) result);
        }

        // Load-more stays enabled while the cursor is 0 or more. For example, a cursor of -1 from
        // the response turns it off.
        this.resultViews.waterfallScroll.setPullLoadMoreEnable((nextPage >= 0), true, getWallCount());

        this.resultViews.waterfallScroll.stopRefresh();
        this.resultViews.waterfallScroll.stopLoadMore();
        this.resultViews.waterfallScroll.setCompletedTip(getString(R.string.search_result_empty));
        this.resultViews.waterfallScroll.setCompletedTip("搜索结果为空~~");
        if (pageIndex == REFRESH_REQUEST.pageIndex) {
        }
    }

    @Override
    public void onError(final int pageIndex, final SelneriaException exception, final Object param, final LoadRequest request) {
        if (exception != null && exception.getCode() == ResultCode.session_illegal.code) {
            AccountManager.onLoginSuccess(this);
        }
        // For every code but the excluded one, the error is shown if present, load-more is
        // disabled, and the refresh and load-more indicators are stopped.
        if (exception == null || exception.getCode() != -2147483643) {
            if (exception != null) {
                exception.showIfVisible(this);
            }
            this.resultViews.waterfallScroll.setPullLoadMoreEnable(false, false, getWallCount());
            this.resultViews.waterfallScroll.stopRefresh();
            this.resultViews.waterfallScroll.stopLoadMore();
        }
    }

    @Override
    public void onItemClick(final WaterfallItem wsItem, final Waterfallv2 waterfallView) {
        // Only product cells react: their cellData is an OrderItem, and navigate is called on it
        // with the activity and the waterfall view.
        if (wsItem.column == CellType.CELL_PRODUCT.ordinal()) {
            ((OrderItem) wsItem.cellData)
                    .navigate(this.getSafeActivity(), waterfallView);
        }
    }
}
