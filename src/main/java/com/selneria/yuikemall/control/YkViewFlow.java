/*
 * Shows adapter items as full-width pages side by side while keeping at most three children, the
 * selected item and one neighbour on each side. Touch drags and flings end in scrollToScreen,
 * whose Scroller animation is advanced in computeScroll; when it stops, viewSwitched drops the far
 * page, loads the next one and resets the scroll so the shown page stays in place.
 * currentAdapterIndex, currentBufferIndex and currentScreen must agree after every reload or
 * switch, and onScrollChanged uses the first two to report a position across all pages. The
 * auto-scroll timer exists only while the view is attached.
 */
package com.selneria.yuikemall.control;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Timer;

/**
 * Horizontal banner flow of adapter views, one screen wide each. Only the current page and one
 * page on each side are kept as children; swipes and the auto-scroll timer move between them, and
 * the buffer is shifted after each switch. The indicator is told every scroll step and switch.
 */
public class YkViewFlow extends AdapterView<Adapter> {
	/**
	 * Fling speed in pixels per second (the tracker is asked for units of 1000 ms) beyond which a
	 * release moves one page instead of snapping to the nearest one.
	 */
	private static final int SNAP_VELOCITY = 1000;
	private static final int INVALID_SCREEN = -1;
	/**
	 * Number of pages kept loaded on each side of the selected one.
	 */
	private static final int SIDE_BUFFER = 1;
	private static final long AUTO_SCROLL_PERIOD = 3500;

	Adapter adapter;
	final Handler autoScrollHandler;
	boolean scrollForward = true;
	int edgeWaitCount = 0;
	/**
	 * currentScreen is the child index the scroll rests on, currentBufferIndex the selected page's
	 * index in loadedViews, and currentAdapterIndex its adapter position; outside a running scroll
	 * the first two are equal.
	 */
	int currentScreen = 0;
	int currentBufferIndex = 0;
	int currentAdapterIndex = 0;

	/** Subclasses without auto-scroll clear this before being attached. */
	protected boolean autoScrollEnabled = true;

	/**
	 * Pages in left-to-right order, matching the child list because each page is added at the same
	 * end of both.
	 */
	private final LinkedList<View> loadedViews = new LinkedList<View>();
	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private final int touchSlop;
	private final int maximumVelocity;
	private float lastMotionX;
	private boolean dragging = false;
	/**
	 * Screen a running scroll is heading to; INVALID_SCREEN when none, which tells computeScroll
	 * there is no switch to commit.
	 */
	private int nextScreen = INVALID_SCREEN;
	/**
	 * Makes the next layout jump the scroll to currentScreen, needed whenever the children change
	 * under the current offset.
	 */
	private boolean firstLayout = true;
	private FlowDataObserver dataObserver;
	private FlowBoundsListener flowIndicator;
	private Timer autoScrollTimer;

	public YkViewFlow(Context context) {
		super(context);
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
		autoScrollHandler = new AutoScrollHandler(this);
	}

	public YkViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
		autoScrollHandler = new AutoScrollHandler(this);
	}

	public void setFlowIndicator(FlowBoundsListener flowIndicator) {
		this.flowIndicator = flowIndicator;
		// flowIndicator must not be null, since it is called at once to get a back reference to
		// this flow.
		flowIndicator.setViewFlow(this);
	}

	public int getViewsCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// Unregistering from the old adapter stops its data changes from reaching this flow.
		if (this.adapter != null && dataObserver != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			dataObserver = new FlowDataObserver(this);
			adapter.registerDataSetObserver(dataObserver);
		}
		// A new adapter always starts at its first item.
		currentAdapterIndex = 0;
		reloadViews();
	}

	@Override
	public View getSelectedView() {
		return currentBufferIndex < loadedViews.size() ? loadedViews.get(currentBufferIndex) : null;
	}

	@Override
	public int getSelectedItemPosition() {
		return currentAdapterIndex;
	}

	@Override
	public void setSelection(int position) {
		if (adapter == null || position < 0 || position >= adapter.getCount()) {
			return;
		}
		currentAdapterIndex = position;
		reloadViews();
	}

	/** Rebuilds the buffered pages around currentAdapterIndex. */
	void reloadViews() {
		// Every child is discarded and rebuilt; adapter views are requested with no convertView,
		// so nothing is recycled.
		removeAllViewsInLayout();
		loadedViews.clear();
		int count = getViewsCount();
		if (count > 0) {
			// Clamps after the data shrank. Example: with 10 items, index 5 loads positions 4 to 6
			// and sets currentBufferIndex 1; index 0 loads only 0 and 1 and sets it to 0.
			if (currentAdapterIndex >= count) {
				currentAdapterIndex = count - 1;
			}
			int first = Math.max(0, currentAdapterIndex - SIDE_BUFFER);
			int last = Math.min(count - 1, currentAdapterIndex + SIDE_BUFFER);
			for (int i = first; i <= last; i++) {
				loadedViews.addLast(makeView(i, true));
			}
			currentBufferIndex = currentAdapterIndex - first;
		} else {
			currentAdapterIndex = 0;
			currentBufferIndex = 0;
		}
		// firstLayout makes onLayout scroll straight to this screen instead of keeping the old
		// offset.
		currentScreen = currentBufferIndex;
		firstLayout = true;
		requestLayout();
	}

	private View makeView(int position, boolean addToEnd) {
		View child = adapter.getView(position, null, this);
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			// Children without params fill the width and wrap their height; onMeasure forces the
			// exact width anyway.
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Index -1 appends and 0 prepends, matching the end of loadedViews the caller adds to;
		// passing true skips requestLayout, which the callers issue themselves.
		addViewInLayout(child, addToEnd ? -1 : 0, params, true);
		return child;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// Without an exact height, children are measured unconstrained so the tallest one sets the
		// flow's height.
		int childHeightSpec = heightMode == MeasureSpec.EXACTLY ? heightMeasureSpec
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
				: maxHeight + getPaddingTop() + getPaddingBottom();
		// AT_MOST caps the tallest child plus padding at the offered size.
		if (heightMode == MeasureSpec.AT_MOST) {
			height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Pages are placed side by side from x 0, each as wide as it was measured, which is the
		// flow's width; the scroll offset picks which one shows.
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				int width = child.getMeasuredWidth();
				child.layout(left, 0, left + width, child.getMeasuredHeight());
				left += width;
			}
		}
		// Jumps to currentScreen after a reload or switch, or when the size changed while idle, so
		// the offset stays a whole multiple of the width. Example: width 1080 and currentScreen 1
		// give scrollX 1080.
		if (firstLayout || (changed && scroller.isFinished())) {
			scrollTo(currentScreen * (r - l), 0);
			firstLayout = false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastMotionX = ev.getX();
				// A touch during a running scroll is taken over at once so the user can catch the
				// moving page.
				dragging = !scroller.isFinished();
				break;
			case MotionEvent.ACTION_MOVE:
				// Once the finger moves horizontally past the touch slop, the rest of the gesture
				// is taken from the children.
				if (Math.abs(ev.getX() - lastMotionX) > touchSlop) {
					dragging = true;
					lastMotionX = ev.getX();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		final float x = ev.getX();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}
				lastMotionX = x;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!dragging && Math.abs(x - lastMotionX) > touchSlop) {
					dragging = true;
				}
				if (dragging) {
					// deltaX is positive when the finger moves left and is clamped so scrollX
					// stays between 0 and the last page's offset. Example: with 3 pages 1080 wide,
					// maxScroll is 2160, and at scrollX 2100 a 100-pixel move left scrolls only
					// 60.
					int deltaX = (int) (lastMotionX - x);
					lastMotionX = x;
					int scrollX = getScrollX();
					int maxScroll = (getChildCount() - 1) * getWidth();
					if (deltaX < 0) {
						deltaX = Math.max(-scrollX, deltaX);
					} else {
						deltaX = Math.min(maxScroll - scrollX, deltaX);
					}
					if (deltaX != 0) {
						scrollBy(deltaX, 0);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (dragging) {
					velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
					int velocityX = (int) velocityTracker.getXVelocity();
					// A positive velocity is a fling to the right, which shows the previous page;
					// weaker releases snap to the nearest page.
					if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
						scrollToScreen(currentScreen - 1);
					} else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
						scrollToScreen(currentScreen + 1);
					} else {
						snapToDestination();
					}
				}
				// fall through
			case MotionEvent.ACTION_CANCEL:
				// ACTION_UP has already snapped before falling through, so only a cancel snaps
				// here; both paths then clear dragging and release the tracker.
				if (dragging && ev.getAction() == MotionEvent.ACTION_CANCEL) {
					snapToDestination();
				}
				dragging = false;
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
		}
		return true;
	}

	private void snapToDestination() {
		int width = getWidth();
		if (width == 0) {
			return;
		}
		// Rounds to the nearest page: with width 1080, scrollX 1600 gives (1600 + 540) / 1080 = 1,
		// while 1700 gives 2.
		scrollToScreen((getScrollX() + width / 2) / width);
	}

	/** Smoothly scrolls to one of the buffered screens; the buffer moves once the scroll ends. */
	void scrollToScreen(int whichScreen) {
		if (getChildCount() == 0) {
			return;
		}
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		nextScreen = whichScreen;
		int delta = whichScreen * getWidth() - getScrollX();
		// The duration is two milliseconds per pixel, so a full 1080-pixel page takes 2160 ms;
		// snapping back to the same screen still reaches viewSwitched, with direction 0, which
		// changes nothing.
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// While the Scroller runs each frame moves the view; the first frame after it finishes
		// commits nextScreen and shifts the buffer.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (nextScreen != INVALID_SCREEN) {
			// viewSwitched uses only the sign of direction and moves the buffer by one page.
			int direction = nextScreen - currentScreen;
			currentScreen = nextScreen;
			nextScreen = INVALID_SCREEN;
			viewSwitched(direction);
		}
	}

	/** Moves the buffer one page after a switch and keeps the shown page in place. */
	private void viewSwitched(int direction) {
		if (direction == 0 || adapter == null) {
			return;
		}
		int count = adapter.getCount();
		// Example with 10 items at index 5 (buffer 4, 5, 6, buffer index 1): index becomes 6 and
		// buffer index 2, position 4 is dropped so the buffer index returns to 1, and position 7
		// is appended. Moving from index 0 to 1 drops nothing, since index 0 loaded only two
		// pages.
		if (direction > 0) {
			currentAdapterIndex++;
			currentBufferIndex++;
			if (currentAdapterIndex > SIDE_BUFFER) {
				removeViewInLayout(loadedViews.removeFirst());
				currentBufferIndex--;
			}
			int newPosition = currentAdapterIndex + SIDE_BUFFER;
			if (newPosition < count) {
				loadedViews.addLast(makeView(newPosition, true));
			}
		} else {
			currentAdapterIndex--;
			currentBufferIndex--;
			// Going back drops the last page only when at least two items follow the new index,
			// meaning a page beyond the side buffer was loaded; the prepended page then moves the
			// buffer index up by one again.
			if (count - 1 - currentAdapterIndex > SIDE_BUFFER) {
				removeViewInLayout(loadedViews.removeLast());
			}
			int newPosition = currentAdapterIndex - SIDE_BUFFER;
			if (newPosition > -1) {
				loadedViews.addFirst(makeView(newPosition, false));
				currentBufferIndex++;
			}
		}
		// The shown page now sits at currentBufferIndex, and firstLayout moves the scroll there on
		// the coming layout without animation before the indicator and the subclass hook are told.
		currentScreen = currentBufferIndex;
		firstLayout = true;
		requestLayout();
		View selected = getSelectedView();
		if (flowIndicator != null) {
			flowIndicator.onSwitched(selected, currentAdapterIndex);
		}
		onFlowSwitched(selected, currentAdapterIndex);
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		// Scroll position as if every page were laid out, so indicators can place their dot.
		int position = h + (currentAdapterIndex - currentBufferIndex) * getWidth();
		if (flowIndicator != null) {
			flowIndicator.onFlowBoundsChanged(position, v, oldh, oldv);
		}
		onFlowScrolled(position, v, oldh, oldv);
	}

	/** Hook for subclasses with their own indicator type. */
	protected void onFlowScrolled(int position, int scrollY, int oldScrollX, int oldScrollY) {
	}

	/** Hook for subclasses with their own indicator type. */
	protected void onFlowSwitched(View view, int position) {
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The first run comes after one period, then every 3.5 s; java.util.Timer runs the task on
		// its own background thread, not the UI thread.
		if (autoScrollEnabled) {
			autoScrollTimer = new Timer();
			autoScrollTimer.schedule(new FlowAutoScrollTask(this), AUTO_SCROLL_PERIOD, AUTO_SCROLL_PERIOD);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (autoScrollTimer != null) {
			// Cancelling stops the timer thread, and a cancelled Timer cannot be scheduled again,
			// which is why each attach creates a new one.
			autoScrollTimer.cancel();
			autoScrollTimer = null;
		}
		super.onDetachedFromWindow();
	}
}
