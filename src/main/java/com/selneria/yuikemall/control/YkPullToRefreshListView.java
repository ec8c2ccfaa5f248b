/*
 * Extends a list view with three features: pull-down refresh through a header added at
 * construction, pull-up or tap load-more through a footer added on the first setAdapter, and an
 * optional back-to-top button shown or hidden by scroll direction. onTouchEvent turns vertical
 * finger movement into header height or footer bottom margin. On release it decides whether to
 * start a refresh or a load, then springs the view back. One Scroller animates both springs, and
 * scrollMode tells computeScroll whether the header or the footer receives each frame. The
 * PullListener gets onLoadStart for a refresh and onLoadEnd for a load, and the caller must answer
 * with stopRefresh or stopLoadMore, or the refreshing and loadingMore flags keep blocking new
 * requests.
 */
package com.selneria.yuikemall.control;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.melnykov.fab.FloatingActionButton;
import com.selneria.AppCore;
import com.selneria.yuikelib.R;

public class YkPullToRefreshListView extends YkListView implements AbsListView.OnScrollListener, Marker {

    /**
     * These sizes are computed once, when the class loads, from the density AppCore reports at
     * that time; at density 2 the load distance is 50 px, the slop 8 px and the max pull 200 px.
     */
    private static final int bottomLoadDistance = Math.round(25.0f * AppCore.getDensity());//滚动到距离列表底部多远将触发自动加载更多
    private static float scrollSlop = 4.0f * AppCore.getDensity();
    private static float maxPullDistance = 100.0f * AppCore.getDensity();
    /**
     * -1 marks "no previous event", so onTouchEvent takes the next event's raw Y as the baseline
     * instead of producing a jump.
     */
    private float lastTouchY = -1; // save event y
    /**
     * Shared by the header and footer springs; scrollMode records which one the running animation
     * belongs to.
     */
    private Scroller scroller;// used for scroll back

    /**
     * Kept apart from the list's real listener, which is always this view, so the scroll callbacks
     * can be forwarded after this view's own bookkeeping.
     */
    private OnScrollListener scrollListener;// user's scroll listener

    // the interface to trigger refresh and load more.
    private PullListener refreshListener;

    private YkListViewHeader header;
    RelativeLayout headerContent;
    private TextView headerTime;
    /**
     * Stays 0 until the header's first global layout, so before that any visible header counts as
     * pulled past the refresh threshold.
     */
    int headerHeight;// header view content's height
    YkListViewFooter footer;// added for pull-up load more.

    // -- header view
    private boolean pullRefreshEnabled = true;
    private boolean refreshing = false;// is refreashing.
    private boolean pullLoadMoreEnabled;// enable or disable pull up to load more
    private boolean loadingMore;
    // -- footer view
    private boolean footerAdded = false;

    private ImageView gotopView = null;

    /**
     * Copied from the last onScroll call and compared with getLastVisiblePosition to tell whether
     * the footer end of the list is on screen.
     */
    private int totalItemCount;// total list items, used to detect is at the
    // bottom of listview.

    private int scrollMode;// used for scrollBack, check is scroll to the top or
    // footer?

    private int lastTopItemY = 0;
    private int lastFirstVisibleItem = 0;

    /**
     * set header text color.
     *
     * @param redId
     *            color id.
     */
    public void setHeaderStyle(int redId) {
        header.setHintTextColor(this.getContext(), redId);
    }

    public YkPullToRefreshListView(Context context) {
        super(context);
        initView(context);
    }

    public YkPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public YkPullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setCompletedTip(String tip){
        footer.setCompletedTip(this, tip);
    }

    @Override
    public void addHeaderView(View v) {
        super.addHeaderView(v);
    }

    @Override
    public void addFooterView(View v) {
        super.addFooterView(v);
        if (footerAdded) {
        }
    }

    /**
     * Posted to the view's queue so the footer changes run on the UI thread after pending layout;
     * only the footer's display changes here, and the loadingMore flag keeps its value.
     */
    public void setView_loading(){
        this.post(new Runnable() {
            @Override
            public void run() {
                footer.showContent();
                footer.showLoadingView();
                footer.setState(2);
            }
        });
    }


    /**
     * Sets up the Scroller, installs this view as its own scroll listener through super (the
     * override below would only store it), finds the header's content and time views and adds the
     * header. The footer is only created here; setAdapter attaches it.
     */
    private void initView(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        super.setOnScrollListener(this);
        header = new YkListViewHeader(context);
        headerContent = (RelativeLayout) header.findViewById(R.id.xlistview_header_content);
        headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
        addHeaderView(header);
        // initialize footer refresh view.
        footer = new YkListViewFooter(context);
        // init headerHeight
        header.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // used to get header height
                        headerHeight = headerContent.getHeight();
                        // Removed after the first callback, so headerHeight is captured once, from
                        // the first layout.
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
    }

    /**
     * The footer is added before super.setAdapter, and only once, so it is in place when the list
     * takes its adapter and it sits after any footer added earlier.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // make sure YkListViewFooter is the last footer view, and only add once.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer);
        }
        super.setAdapter(adapter);
    }

    /**
     * 启用或禁用下拉刷新功能. false将禁用下拉动作,隐藏mHeaderViewContent, true将启用下拉动作,恢复显示mHeaderViewContent
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        if (!pullRefreshEnabled) {
            headerContent.setVisibility(View.INVISIBLE);
            resetHeader();
        }
        else {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 停用下拉刷新功能，并把Header高度设为1像素，实际上它这时候就不存在了。
     */
    public void setPullRefreshRemoveFinal() {
        pullRefreshEnabled = false;
        headerContent.setContentDescription("mHeaderViewContent");
        headerContent.getLayoutParams().height = 1;
        header.setContentDescription("mHeaderView");
        header.getLayoutParams().height = 1;
        resetHeader();
    }

    /**
     *
     * @param disableHideMode 是否启用上拉加载更多
     * @param loadEnd 禁用时是否显示已经加载到底部的提示
     */
    public void setPullLoadMoreEnable(boolean disableHideMode, boolean loadEnd) {
        // A true first argument enables loading. When false, the second argument picks between
        // hiding the footer content and showing footer state 3, and tapping the footer stops
        // triggering a load.
        pullLoadMoreEnabled = disableHideMode;
        if (!pullLoadMoreEnabled) {
            if(!loadEnd) {
                footer.hideContent();
            }
            else {
                footer.showContent();
                footer.setState(3);
            }
            footer.setOnClickListener(null);
        } else {
            // Clears any unfinished load, so a load can start again right away even if
            // stopLoadMore was never called.
            loadingMore = false;
            footer.showContent();
            footer.setState(0);
            // both "pull up" and "click" will invoke load more.
            footer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * stop refresh, reset header view.
     */
    public void stopRefresh() {
        // Does nothing unless a refresh is running; once the flag is cleared, resetHeader animates
        // the header all the way to 0 instead of holding it at headerHeight.
        if (refreshing) {
            refreshing = false;
            resetHeader();
        }
    }

    /**
     * stop load more, reset footer view.
     */
    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footer.setState(0);
        }
    }

    /**
     * set last refresh time
     */
    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    /**
     * Only listeners implementing ViewScrollListener hear about header movement and spring frames;
     * a plain OnScrollListener does not.
     */
    private void notifyScrollChanged() {
        if (scrollListener instanceof ViewScrollListener) {
            ((ViewScrollListener) scrollListener).onViewScrolled(this);
        }
    }

    /**
     * Grows or shrinks the header by the damped finger delta, then sets arrow state 1 past
     * headerHeight or 0 below it. The state is left alone while refreshing, so the refreshing
     * state stays on screen. setSelection(0) keeps the first row pinned under the growing header.
     */
    private void updateHeaderHeight(float delta) {
        if (pullRefreshEnabled){
            header.setVisiableHeight(header.getVisiableHeight() + delta);
        }
        else{
            resetHeader();
        }
        if (pullRefreshEnabled && !refreshing) {
            // 未处于刷新状态，更新箭头
            if (header.getVisiableHeight() > headerHeight) {
                header.setState(1);
            } else {
                header.setState(0);
            }
        }
        this.setSelection(0);// scroll to top each time
    }

    /**
     * reset header view's height.
     */
    private void resetHeader() {
        float height = header.getVisiableHeight();
        if (height == 0){  // not visible.
            return;
        }
        // refreshing and header isn't show fully. do nothing.
        if (refreshing && (height <= headerHeight)) {
            return;
        }
        int finalHeight = 0; // default: scroll back to dismiss header.
        // is refreshing, just scroll back to show all the header.
        if (refreshing && (height > headerHeight)) {
            finalHeight = headerHeight;
        }
        // When an animation is already running, the header jumps straight to the target, so the
        // running scroll and its scrollMode are not replaced.
        if(scroller.isFinished()) {
            scrollMode = 0;
            scroller.startScroll(0, Math.round(height), 0,
                    Math.round(finalHeight - height), 400);
        }else{
            header.setVisiableHeight(finalHeight);
        }
        invalidate();
    }

    /**
     * The bottom margin acts as the pull-up distance. At density 2, a margin of 40 plus a damped
     * delta of 15 gives 55, which is over 50, so the footer shows state 1; a margin of 45 would
     * give state 0. The state is only changed while loading is enabled and idle.
     */
    private void updateFooterHeight(float delta) {
        int height = footer.getBottomMargin() + (int) delta;
        if (pullLoadMoreEnabled && !loadingMore) {
            // 未处于刷新状态，更新箭头
            if (height > bottomLoadDistance) {
                // 大于设定的距离时才设置状态为“释放以加载”
                footer.setState(1);
            } else {
                footer.setState(0);
            }
        }
        footer.setBottomMargin(height);
    }

    /**
     * 重置底部'正在加载更多'视图的归零方式
     */
    private void resetFooter() {
        // Animates a positive margin back to 0 with scrollMode 1, or snaps it to 0 when the
        // scroller is busy; a margin of 0 or less is left as it is.
        int bottom = footer.getBottomMargin();
        if (bottom > 0) {
            if(scroller.isFinished()) {
                scrollMode = 1;
                scroller.startScroll(0, bottom, 0, -bottom,
                        400);
            }
            else{
                footer.setBottomMargin(0);
            }
            invalidate();
        }
    }

    protected void startLoadMore() {//在这里触发加载数据的动作
        // Both a footer tap and a release past bottomLoadDistance end up here; the guard lets only
        // one load run at a time, and onLoadEnd is the listener call that starts it.
        if (pullLoadMoreEnabled && !loadingMore) {
            loadingMore = true;
            footer.setState(2);
            if (refreshListener != null) {
                refreshListener.onLoadEnd();
            }
        }
    }

    private void startRefresh() {
        // Runs at most once until stopRefresh; onLoadStart is the listener call that starts the
        // refresh.
        if (pullRefreshEnabled && !refreshing) {
            refreshing = true;
            header.setState(2);
            if (refreshListener != null) {
                refreshListener.onLoadStart();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastTouchY == -1){
            lastTouchY = ev.getRawY();
        }
        // Raw screen Y is used, so deltas are measured in screen pixels between consecutive
        // events.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - lastTouchY;
                lastTouchY = ev.getRawY();
                // Pulling down resizes the header only while the first row is on screen and the
                // header is already open or the finger moves down. The 1.8 divisor damps the pull:
                // a 90 px finger move adds 50 px of header.
                if (getFirstVisiblePosition() == 0
                        && (header.getVisiableHeight() > 0 || deltaY > 0)) {
                    // can pull down and the first item should fully shown.
                    updateHeaderHeight(deltaY / 1.8f);
                    notifyScrollChanged();
                }
                else if (getLastVisiblePosition() == totalItemCount - 1
                        && (footer.getBottomMargin() > 0 || deltaY < 0)) {
                    // can pull up and the last item
                    updateFooterHeight(-deltaY / 1.8f);
                }
                break;
            // Every action other than DOWN and MOVE counts as a release, including UP and CANCEL.
            // The baseline is reset, the pulled distance is checked against its threshold, and the
            // header or footer springs back.
            default:
                lastTouchY = -1;// reset
                if (getFirstVisiblePosition() == 0) {
                    if (pullRefreshEnabled
                            && header.getVisiableHeight() > headerHeight) {
                        startRefresh();
                    }
                    resetHeader();
                }
                else if (getLastVisiblePosition() == totalItemCount - 1) {
                    if (pullLoadMoreEnabled && footer.getBottomMargin() > bottomLoadDistance) {
                        startLoadMore();
                    }
                    resetFooter();
                }
                break;
        }
        // The event always reaches the list's own handling as well, so normal scrolling and item
        // clicks keep working during a pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Each animation frame applies the scroller's current Y to the header height or the footer
        // margin; postInvalidate requests the next frame until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            if (scrollMode == 0) {
                if (pullRefreshEnabled)
                    header.setVisiableHeight(scroller.getCurrY());
                else
                    resetHeader();
            }
            else {
                footer.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            notifyScrollChanged();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Only stores the caller's listener; the list's real scroll listener stays this view, as
        // set in initView.
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Returns the first visible child's top, which is negative when it is partly scrolled off, or
     * 0 when there are no children.
     */
    private int getTopItemScrollY() {
        int top = 0;
        if (getChildAt(0) != null) {
            top = getChildAt(0).getTop();
        }
        return top;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
        // The button is hidden near the top and while scrolling toward the end, and shown while
        // scrolling back toward the top; the list must have items for any of this to run.
        if (gotopView != null && totalItemCount != 0) {// 存在回到顶部按钮且列表长度大于0
            if (firstVisibleItem < 3) {// 在前3个内容视图以内，直接隐藏回到顶部标识
                if (gotopView.getVisibility() != View.GONE) {
                    gotopView.setVisibility(GONE);
                }
            }
            else if (firstVisibleItem == lastFirstVisibleItem) {// 第一个可视内容项等于上一个，说明顶部项可能处于全部隐藏，部分可视或完全可视高度有变化。
                // Within the same first item, direction comes from the change in its top. Example
                // at density 2 (slop 8): a top going from -10 to -30 moves 20 > 8 px, and since
                // the old value is larger the content moved up, so the button hides.
                int newtop = getTopItemScrollY();
                boolean changed = Math.abs(lastTopItemY - newtop) > scrollSlop;// 滑动距离超过滑动阈值
                if (changed) {// 可视范围系数发生了改变
                    if(lastTopItemY > newtop) {//说明顶部被隐藏起来了
                        if (gotopView.getVisibility() != View.GONE) {
                            gotopView.setVisibility(GONE);
                        }
                    }
                    else{//说明顶部被显示出来了
                        if (gotopView.getVisibility() != View.VISIBLE) {
                            gotopView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Stored on every call, so each callback is compared only with the previous one; a
                // slow drag whose steps never exceed scrollSlop never toggles the button.
                lastTopItemY = newtop;
            }
            else {
                // When the first visible index changes, a larger index means the list moved toward
                // its end and the button hides; a smaller one shows it. Both the index and the top
                // offset are then stored for the next call.
                if(firstVisibleItem > lastFirstVisibleItem) {//说明顶部被隐藏起来了
                    if (gotopView.getVisibility() != View.GONE) {
                        gotopView.setVisibility(GONE);
                    }
                }
                else{//说明顶部被显示出来了
                    if (gotopView.getVisibility() != View.VISIBLE) {
                        gotopView.setVisibility(View.VISIBLE);
                    }
                }
                lastTopItemY = getTopItemScrollY();
                lastFirstVisibleItem = firstVisibleItem;
            }
        }

    }

    public void setXListViewListener(PullListener l) {
        refreshListener = l;
    }

    /**
     * 设置一个view作为回到顶部的按钮，表层的浮动按钮
     */
    public void setViewGotop(FloatingActionButton gotopView, int srcId) {
        this.gotopView = gotopView;
        gotopView.hide(false);
        gotopView.setImageResource(srcId);
        gotopView.setVisibility(View.INVISIBLE);
        gotopView.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                final Handler h = new Handler();
                h.post(new Runnable(){
                    @Override
                    public void run() {
                        YkPullToRefreshListView.this.smoothScrollBy(0, 0);
                        YkPullToRefreshListView.this.smoothScrollToPosition(0);
                        YkPullToRefreshListView.this.setSelectionAfterHeaderView();
                    }
                });
            }
        });
    }

    @TargetApi(8)
    public void setViewGotop(final ImageView gotopView, int srcId) {
        this.gotopView = gotopView;
        this.post(new Runnable() {
            @Override
            public void run() {
                gotopView.setVisibility(GONE);
            }
        });
        gotopView.setImageResource(srcId);
        this.gotopView.setVisibility(GONE);
        gotopView.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                smoothScrollToPosition(0);
            }});
    }

    public void setFootStringHintReady(String txt) {
        footer.setStringHintReady(txt);
    }

    public void setFootStringHintNormal(String txt) {
        footer.setStringHintNormal(txt);
    }
}
