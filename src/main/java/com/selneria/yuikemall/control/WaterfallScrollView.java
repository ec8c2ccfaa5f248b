/*
 * Adds a pull-down refresh header and a pull-up load-more footer to a scroll view. During a drag,
 * touch deltas resize the header or footer. On release the view either starts a refresh or load,
 * or animates them back through a Scroller that computeScroll applies frame by frame. A handler
 * polls the scroll position every 100 ms to report movement and stops to the stop listener, and to
 * request more items near the bottom. Scroll changes also show or hide an optional go-to-top
 * button and forward offsets to the scroll observer. onFinishInflate must run before touch,
 * refresh or load calls, because it finds the header and footer and creates the scroller and
 * handler.
 */
package com.selneria.yuikemall.control;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.melnykov.fab.FloatingActionButton;
import com.selneria.AppCore;
import com.selneria.CountdownListener;
import com.selneria.DragGridHandler;
import com.selneria.TaskRunner;
import com.selneria.yuikelib.R;

public class WaterfallScrollView extends YkScrollView implements CountdownListener, Marker {
	/**
	 * 25 dp in pixels (50 px at density 2): a footer bottom margin beyond this arms load-more
	 * while dragging and triggers it on release.
	 */
	private static final int footerTriggerHeight = Math.round(25 * AppCore.getDensity());
	/**
	 * At or above this scrollY (100 dp) the go-to-top button is kept hidden.
	 */
	private static float gotopShowOffset = 100 * AppCore.getDensity();
	/**
	 * Minimum change in scrollY between two onScrollChanged calls for the scroll direction to
	 * count when toggling the go-to-top button.
	 */
	private static float scrollDeltaThreshold = 4 * AppCore.getDensity();
	
	public void setHeaderStyle(int headerColor) {
		headerView.setHintTextColor(getContext(), headerColor);
	}

	public WaterfallScrollView(Context context) {
		super(context);
		init();
	}

	public WaterfallScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WaterfallScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void setCompletedTip(String completedTip) {
		footerView.setCompletedTip(this, completedTip);
	}
	
	/**
	 * Posted so it runs on the UI thread after pending work; it shows the footer in state 2, as
	 * onLoadMore does, but leaves footerLoading unchanged.
	 */
	public void setView_loading() {
		post(new Runnable() {
			@Override
			public void run() {
				footerView.showContent();
				footerView.showLoadingView();
				footerView.setState(2);
			}
		});
	}
	
	/**
	 * -1 means no drag is in progress; handleTouch resets it on every action other than down and
	 * move.
	 */
	private float lastTouchY = -1;
	private float topInset = 0;
	/**
	 * One Scroller is shared by the header and footer animations, and scrollTarget says which one
	 * it drives: 0 for header height, anything else for footer margin.
	 */
	private Scroller scroller;
	private int scrollTarget;

	/**
	 * 设置顶部偏移，作为第一个子视图的上内边距，并用于修正滚动条位置。
	 * 
	 * @param topInset
	 */
	public void setTopInset(int topInset) {
		this.topInset = topInset;

		// If there is no child yet, only the field is stored and no padding is applied here.
		if (getChildCount() > 0) {
			View child = this.getChildAt(0);
			child.setPadding(child.getPaddingLeft(), Math.round(this.topInset),
					child.getPaddingRight(), child.getPaddingBottom());
		}
	}

	/**
	 * Remaps the scrollbar offset so it starts at the inset share of the range and still ends at
	 * the full range. With extent 1000, range 4000 and inset 100: factorTopInset = 400, raw offset
	 * 0 gives 400, raw 2000 gives 400 + 3600 * 0.5 = 2200, and raw 4000 gives 4000. A result
	 * outside 0..range, or any throwable, falls back to the raw offset.
	 */
	@Override
	protected int computeVerticalScrollOffset() {
		if (topInset <= 0) {
			return super.computeVerticalScrollOffset();
		} else {
			float realOffset = super.computeVerticalScrollOffset();
			try {
				float rangeExtent = computeVerticalScrollExtent();
				float rangeRange = computeVerticalScrollRange();
				float factorTopInset = topInset / rangeExtent * rangeRange;
				float realTopInset = factorTopInset
						+ (rangeRange - factorTopInset) * (realOffset
						/ rangeRange);

				if (realTopInset >= 0 && realTopInset <= rangeRange) {
					return Math.round(realTopInset);
				} else {
					return Math.round(realOffset);
				}
			} catch (Throwable err) {
				return Math.round(realOffset);
			}
		}
	}

	public void setRefreshTime(String text) {
		headerTimeView.setText(text);
	}

	/**
	 * Finger travel is divided by this before it moves the header or footer, so a 90 px drag
	 * changes them by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	private YkListViewHeader headerView;
	RelativeLayout headerContent;
	private TextView headerTimeView;
	/**
	 * Height of the header content, read once it is laid out; pulling the header past this arms
	 * the refresh.
	 */
	int headerHeight;
	YkListViewFooter footerView;

	/**
	 * Keeps a persistent drawing cache for scrolling, with a transparent background for both the
	 * view and its cache.
	 */
	private void init() {
		this.setAlwaysDrawnWithCacheEnabled(true);
		this.setPersistentDrawingCache(PERSISTENT_SCROLLING_CACHE);
		
		this.setBackgroundColor(Color.TRANSPARENT);
		this.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
		this.setDrawingCacheEnabled(true);
		this.setWillNotCacheDrawing(false);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		scroller = new Scroller(getContext(), new DecelerateInterpolator());
		// The layout must contain both the header and the footer with these ids; without the
		// header, the next lookup fails on a null view.
		headerView = (YkListViewHeader) findViewById(R.id.xlistview_header);
		headerContent = (RelativeLayout) headerView
				.findViewById(R.id.xlistview_header_content);
		headerTimeView = (TextView) headerView
				.findViewById(R.id.xlistview_header_time);
		footerView = (YkListViewFooter) findViewById(R.id.xlistview_footer);

		// headerHeight is only known after layout, so it is read in the global layout callback.
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(
				layoutListener);

		// The first child is the content; each of its direct children is made focusable, including
		// in touch mode.
		contentView = this.getChildAt(0);
		if (contentView != null && contentView instanceof ViewGroup) {
			ViewGroup vg_content = (ViewGroup) contentView;
			for (int ii = 0; ii < vg_content.getChildCount(); ii++) {
				View v = vg_content.getChildAt(ii);
				v.setFocusable(true);
				v.setFocusableInTouchMode(true);
			}
		}

		checkedScrollY = 0;
		// The handler is built with this view as its listener, so the polling messages sent to it
		// come back in handleMessage.
		handler = new DragGridHandler(this, TaskRunner.getLooper());
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Registers the layout listener again on becoming visible, so headerHeight is re-read.
		if (visibility == View.VISIBLE) {
			headerView.getViewTreeObserver().addOnGlobalLayoutListener(
					layoutListener);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			// The listener unregisters itself after one read, so each registration updates
			// headerHeight once.
			headerHeight = headerContent.getHeight();
			if (WaterfallScrollView.this.getVisibility() == View.VISIBLE) {
			}
			WaterfallScrollView.this.getViewTreeObserver()
					.removeGlobalOnLayoutListener(this);
		}
	};

	/**
	 * Time of the last observed movement; polling gives up once 20 s pass with no change.
	 */
	private long lastScrollTimeMillis = -1;

	/**
	 * 定时检查滚动位置，用于判断滚动是否停止
	 */
	private Handler handler;

	@Override
	public void handleMessage(DragGridHandler dragGridViewHandler, Message msg) {
		if (lastScrollTimeMillis == -1) {
			lastScrollTimeMillis = System.currentTimeMillis();
		}
		handler.removeMessages(0);
		int y = getScrollY();
		// Maximum scroll offset: a 5000 px content in a 1000 px view gives 4000.
		int listViewHeight = contentView.getMeasuredHeight() - getHeight();

		// Asks for more items once within two screen heights of the bottom; with max 4000 and a
		// 1920 px screen that is any y from 160. y must be above 0, and onLoadMore itself ignores
		// repeats while loading.
		if (y > 0 && y >= listViewHeight - AppCore.getScreenHeight() * 2) {
			TaskRunner.postTask(new Runnable() {
				@Override
				public void run() {
					onLoadMore();
				}
			}, handler.hashCode(), "mCheckScrollYHandler");
		}
		if (y != checkedScrollY) {
			int lastCheckedY = checkedScrollY;
			checkedScrollY = y;
			if (stopListener != null) {
				// The tolerance is multiplied by zero, so any change of y counts as a move up or
				// down.
				boolean isScrollUp = lastCheckedY > y
						+ (0 * AppCore.getDensity());
				boolean isScrollDown = lastCheckedY < y
						- (0 * AppCore.getDensity());
				stopListener.onScrollFlying(this, isScrollUp, isScrollDown);
			}
			// While the position keeps changing, polling continues every 100 ms and the movement
			// time is refreshed.
			handler.sendEmptyMessageDelayed(0, 100);
			lastScrollTimeMillis = System.currentTimeMillis();
		} else {
			if (stopListener != null) {
				// When the position is unchanged, polling continues only while the listener says
				// the scroll has not stopped and under 20 s have passed since the last change;
				// without a stop listener polling ends here.
				if (!stopListener.onScrollStop(this)
						&& System.currentTimeMillis() - lastScrollTimeMillis < 20 * 1000) {
					handler.sendEmptyMessageDelayed(0, 100);
				}
			}
		}
	}

	/**
	 * scrollY seen by the previous poll, used to detect movement and its direction.
	 */
	private int checkedScrollY;

	public void startScrollCheck() {
		// Clearing the timestamp restarts the 20 s window at the first poll.
		lastScrollTimeMillis = -1;
		handler.sendEmptyMessageDelayed(0, 100);
	}

	/**
	 * Lays the content out again after its items changed, then re-checks the scroll position so
	 * the stop listener sees the new content.
	 */
	public void updateContent() {
		if (contentView != null) {
			contentView.requestLayout();
		}
		requestLayout();
		startScrollCheck();
	}

	/**
	 * Receives onScrollStart and onScrollEnd; if it is also a WaterfallScrollObserver, it receives
	 * onScrollIdle and onScrolled as well.
	 */
	private WaterfallScrollCallback scrollListener;

	public void setOnWaterfallScrollListener(
			WaterfallScrollCallback scrollListener) {
		this.scrollListener = scrollListener;
	}

	private WaterfallTouchListener stopListener;

	public void setOnWaterfallStopListener(WaterfallTouchListener stopListener) {
		this.stopListener = stopListener;
	}

	private View contentView;

	private boolean pullRefreshEnabled = true;
	/**
	 * headerLoading and footerLoading make sure each start is reported once until stopRefresh or
	 * stopLoadMore clears it.
	 */
	private boolean headerLoading = false;
	private boolean loadMoreEnabled = false;
	private boolean footerLoading = false;

	/**
	 * Runs only when load-more is enabled and not already loading; the flag is cleared by
	 * stopLoadMore, startLoadMore or updateLoadMore with loading enabled.
	 */
	protected void onLoadMore() {
		if (!footerLoading && loadMoreEnabled) {
			footerLoading = true;
			footerView.setState(2);
			if (scrollListener != null) {
				scrollListener.onScrollEnd(this);
			}
		}
	}

	/**
	 * The reverse case: the footer was pulled past the trigger while load-more is disabled, and
	 * only an observer is told.
	 */
	protected void notifyLoadMoreReady() {
		if (!footerLoading && !loadMoreEnabled) {
			if (scrollListener != null
					&& scrollListener instanceof WaterfallScrollObserver) {
				((WaterfallScrollObserver) scrollListener).onScrollIdle(this);
			}
		}
	}

	public void startRefresh() {
		if (!headerLoading && pullRefreshEnabled) {
			headerLoading = true;
			headerView.setState(2);
			if (scrollListener != null) {
				scrollListener.onScrollStart(this);
			}
		}
	}

	public void stopRefresh() {
		if (headerLoading) {
			headerLoading = false;
			// The flag is cleared first, so recoverHeader collapses the header all the way to 0
			// instead of stopping at headerHeight.
			recoverHeader();
		}
	}

	public void stopLoadMore() {
		if (footerLoading) {
			footerLoading = false;
			footerView.setState(0);
		}
	}

	public void startLoadMore() {
		// Clears footerLoading while showing state 2, so a later onLoadMore still reports
		// onScrollEnd.
		footerLoading = false;
		footerView.setState(2);
	}

	private void onMoveTick() {
	}

	private boolean getFirstVisible() {
		int y = getScrollY();
		// True near the top: with a 1920 px screen and a hidden header, any y up to 384.
		return y <= 0.2 * AppCore.getScreenHeight() + headerView.getVisiableHeight();
	}

	private boolean getLastVisible() {
		int y = getScrollY();
		int listViewHeight = contentView.getMeasuredHeight() - getHeight();

		// True near the bottom: with a max offset of 4000, a view height of 1000 and a 1920 px
		// screen, any y from 2616.
		return y > 0
				&& y >= listViewHeight - getHeight() - 0.2 * AppCore.getScreenHeight();
	}

	public void setPullRefreshEnable(boolean isRefreshEnable) {
		this.pullRefreshEnabled = isRefreshEnable;
		if (!this.pullRefreshEnabled) {
			// INVISIBLE keeps the header's space; recoverHeader collapses any part already pulled
			// out.
			headerContent.setVisibility(View.INVISIBLE);
			recoverHeader();
		} else {
			headerContent.setVisibility(View.VISIBLE);
		}
	}

	public void setPullRefreshRemoveFinal() {
		this.pullRefreshEnabled = false;

		headerContent.setContentDescription("mHeaderViewContent");
		// Shrinks the header and its content to 1 px; nothing in this class restores these
		// heights, and setPullRefreshEnable(true) only changes visibility.
		headerContent.getLayoutParams().height = 1;

		headerView.setContentDescription("mHeaderView");
		headerView.getLayoutParams().height = 1;

		recoverHeader();
	}

	public void setPullLoadMoreEnable(final boolean pullLoadEnabled,
			final boolean loadFailed, final int itemCount) {
		// Posts to the UI thread so callers on other threads can use it.
		TaskRunner.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				updateLoadMore(pullLoadEnabled, loadFailed, itemCount);
			}
		});
	}

	final void updateLoadMore(boolean pullLoadEnabled, boolean loadFailed,
			int itemCount) {
		// Load-more stays off when itemCount exceeds AppCore.maxLoadCount. When off, the footer is
		// hidden, or shown in state 3 if loadFailed; when on, footerLoading is reset, the footer
		// shows state 0, and a tap on it calls onLoadMore.
		this.loadMoreEnabled = pullLoadEnabled && itemCount <= AppCore.maxLoadCount;
		if (!this.loadMoreEnabled) {
			if (!loadFailed) {
				footerView.hideContent();
			} else {
				footerView.showContent();
				footerView.setState(3);
			}
			footerView.setOnClickListener(null);
		} else {
			footerLoading = false;
			footerView.showContent();
			footerView.setState(0);
			footerView
					.setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onLoadMore();
						}
					});
		}
	}

	/**
	 * Adds the delta to the visible header height; past headerHeight it shows state 1, otherwise
	 * state 0, and the state is left alone while refreshing.
	 */
	private void moveHeader(float deltaY) {
		if (pullRefreshEnabled) {
			headerView.setVisiableHeight(headerView.getVisiableHeight()
					+ deltaY);
		} else {
			recoverHeader();
		}
		if (pullRefreshEnabled && !headerLoading) {
			if (headerView.getVisiableHeight() > headerHeight) {
				headerView.setState(1);
			} else {
				headerView.setState(0);
			}
		}
	}

	private void moveFooter(float deltaY) {
		// The float delta is truncated to int. The margin is applied even while loading, but the
		// state changes only when load-more is enabled and idle.
		int height = footerView.getBottomMargin() + (int) deltaY;
		if (loadMoreEnabled && !footerLoading) {
			if (height > footerTriggerHeight) {
				footerView.setState(1);
			} else {
				footerView.setState(0);
			}
		}
		footerView.setBottomMargin(height);
	}

	/**
	 * Animates the footer margin back to 0 over 400 ms; if the shared scroller is still busy, the
	 * margin snaps to 0 at once instead.
	 */
	private void recoverFooter() {
		int bottomMargin = footerView.getBottomMargin();
		if (bottomMargin > 0) {
			if (scroller.isFinished()) {
				scrollTarget = 1;
				scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
			} else {
				footerView.setBottomMargin(0);
			}
			invalidate();
		}
	}

	/**
	 * Leaves a zero height alone, and leaves a refreshing header at or below headerHeight in
	 * place. Otherwise it goes back to 0, or to headerHeight while refreshing: a height of 300
	 * with headerHeight 200 runs startScroll(0, 300, 0, -100, 400).
	 */
	private void recoverHeader() {
		float height = headerView.getVisiableHeight();
		if (height == 0)
			return;
		if (headerLoading && height <= headerHeight)
			return;
		int finalHeight = 0; // default: scroll back to dummy
		if (headerLoading && height > headerHeight) {
			finalHeight = headerHeight;
		}
		if (scroller.isFinished()) {
			scrollTarget = 0;
			scroller.startScroll(0, Math.round(height), 0,
					Math.round(finalHeight - height), 400);
		} else {
			headerView.setVisiableHeight(finalHeight);
		}
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Each frame copies the scroller's current y into the header height or the footer margin,
		// and postInvalidate requests the next frame until the animation ends.
		if (this.scroller.computeScrollOffset()) {
			if (scrollTarget == 0) { // header
				int value = scroller.getCurrY();
				if (pullRefreshEnabled) {
					headerView.setVisiableHeight(value);
				} else {
					recoverHeader();
				}
			} else {
				int value = scroller.getCurrY();
				footerView.setBottomMargin(value);
			}
			postInvalidate();
			onMoveTick();
		}
		super.computeScroll();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return handleTouch(event);
	}

	/**
	 * Raw screen Y is used, so the deltas are not affected by this view's own scrolling.
	 */
	private boolean handleTouch(MotionEvent event) {
		if (lastTouchY == -1) {
			lastTouchY = event.getRawY();
		}

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getRawY();
			// A touch starts a position poll in 100 ms.
			handler.sendEmptyMessageDelayed(0, 100);
			break;

		case MotionEvent.ACTION_MOVE:
			float deltaY = event.getRawY() - lastTouchY;
			lastTouchY = event.getRawY();
			// The header takes priority over the footer. It moves when pulled down or already
			// showing, and the footer moves when pushed up or already extended; the footer delta
			// is negated so an upward finger grows its margin.
			if (getFirstVisible()
					&& (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
				moveHeader(deltaY / OFFSET_RADIO);

				onMoveTick();
			} else if (getLastVisible()
					&& (footerView.getBottomMargin() > 0 || deltaY < 0)) {
				moveFooter(-deltaY / OFFSET_RADIO);
			}
			break;

		// Up, cancel and any other action, including extra pointers, end the drag: refresh or load
		// is decided from the final header height or footer margin, then they animate back and
		// polling resumes.
		default:
			lastTouchY = -1; // reset

			if (getFirstVisible()) {
				if (pullRefreshEnabled
						&& headerView.getVisiableHeight() > headerHeight) {
					startRefresh();
				}
				recoverHeader();

			} else if (getLastVisible()) {
				if (footerView.getBottomMargin() > footerTriggerHeight) {
					if (loadMoreEnabled) {
						onLoadMore();
					} else {
						notifyLoadMoreReady();
					}
				}
				recoverFooter();
			}

			handler.sendEmptyMessageDelayed(0, 100);
			break;
		}
		// The event always reaches the normal scroll view handling, so ordinary scrolling
		// continues during pulls.
		return super.onTouchEvent(event);
	}

	private ImageView gotopView = null;

	public void setViewGotop(final FloatingActionButton view, int imgres) {
		gotopView = view;
		// Starts hidden without animation; onScrollChanged shows it later.
		view.hide(false);
		view.setImageResource(imgres);
		view.setVisibility(View.INVISIBLE);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				smoothScrollTo(0, 0);
				// Restarting the poll lets the stop listener see the scroll reach the top.
				startScrollCheck();
			}
		});
	}

	public void setViewGotop(final ImageView view, int imgres) {
		gotopView = view;
		// Set to GONE now and again once the posted runnable runs.
		post(new Runnable() {
			@Override
			public void run() {
				view.setVisibility(View.GONE);
			}
		});
		view.setImageResource(imgres);
		gotopView.setVisibility(View.GONE);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				smoothScrollTo(0, 0);
				startScrollCheck();
			}
		});
	}

	private int lastScrollChangedY = 0;

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// Direction is measured between consecutive onScrollChanged calls, not from the start of a
		// gesture; at density 3 the threshold is 12 px, so 5 px steps never toggle the button.
		int scrollDelta = Math.abs(t - lastScrollChangedY);
		boolean y_changed = scrollDelta >= scrollDeltaThreshold;
		int lastY = lastScrollChangedY;
		lastScrollChangedY = t;

		if (gotopView != null) {
			if (t <= gotopShowOffset) {
				if (gotopView.getVisibility() != View.GONE) {
					gotopView.setVisibility(View.GONE);
				}
			} else {
				if (y_changed) {
					if (t < lastY) {
						if (gotopView.getVisibility() != View.VISIBLE) {
							gotopView.setVisibility(View.VISIBLE);
						}
						if (gotopView instanceof FloatingActionButton) {
							((FloatingActionButton) gotopView).show(false);
						}
					} else {
						if (gotopView.getVisibility() != View.GONE) {
							gotopView.setVisibility(View.GONE);
						}
					}
				}
			}

			// Offsets reach the observer only when a go-to-top button has been set.
			notifyFlingDistance(t - oldt);
		}
	}

	@Override
	public void fling(int velocityY) {
		super.fling(velocityY);
		// The fling velocity, not a distance, goes to the same observer callback.
		notifyFlingDistance(velocityY);
	}

	public void setFootStringHintReady(String v) {
		footerView.setStringHintReady(v);
	}

	public void setFootStringHintNormal(String v) {
		footerView.setStringHintNormal(v);
	}

	private void notifyFlingDistance(int yOffset) {
		if (scrollListener != null
				&& scrollListener instanceof WaterfallScrollObserver) {
			((WaterfallScrollObserver) scrollListener).onScrolled(this,
					yOffset);
		}

	}

}
