/*
 * setWall and appendWall store items per section, and every change runs relayoutWall. relayoutWall
 * resets the ColumnHeights, places all items in section order and takes the wall height from it.
 * updateCells runs after relayout, on scroll and on layout changes. It gives nearby view cells a
 * frame and starts image loads for drawn cells. Frame changes are queued in tasks and carried out
 * in onLayout. dispatchDraw paints the drawn cells before the child frames, and onTouchEvent turns
 * taps into item clicks.
 */
package com.selneria.yuikemall.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.selneria.ExecutorKind;
import com.selneria.yuikemall.cache.PageContext;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Staggered wall of WaterfallItems inside a WaterfallScrollView. Items are placed by the
 * ColumnHeights section info and a ViewTracker, section by section in section order. Cells the
 * delegate calls selectable are drawn by their WaterfallRenderer; the others get a frame holding
 * the delegate's view, only while near the visible part of the wall. Frames leaving that range are
 * kept per cell type and handed back as convert views.
 */
public class Waterfallv2 extends ViewGroup {
	private static final String TAG = "Waterfallv2";

	/**
	 * Package-visible so helpers in this package can reach the delegate.
	 */
	WaterfallDelegate adapter;
	private ColumnHeights sectionInfo;
	private WaterfallScrollView parentScroll;
	private OnWallItemClickListener wallItemClickListener;

	/**
	 * TreeMap so sections are walked in ascending key order, which is the layout order: keys 2 and
	 * 0 lay out section 0 first.
	 */
	private final TreeMap<Integer, Section> sections = new TreeMap<Integer, Section>();
	/**
	 * View changes queued here are applied in onLayout.
	 */
	private final WaterfallTaskList tasks = new WaterfallTaskList(this);
	/**
	 * Frames taken off the wall, keyed by their cellType, waiting to be handed to a cell of the
	 * same type.
	 */
	private final SparseArray<ArrayList<WtfFrameLayout>> recycledFrames = new SparseArray<ArrayList<WtfFrameLayout>>();
	private final Rect visibleRect = new Rect();
	/**
	 * Measured height of the wall, set from sectionInfo.getMaxHeight(true) at each relayout.
	 */
	private int wallHeight = 0;

	private ImageLoader<WaterfallItem> loader = null;
	/**
	 * Set by pauseLoading; either this or reloadPhotoPaused blocks loadImage.
	 */
	private boolean loadingPaused = false;
	private boolean reloadPhotoPaused = false;

	/**
	 * Down point and tap flag used to tell a tap from a drag.
	 */
	private float downX, downY;
	private boolean tapCandidate = false;
	private final int touchSlop;

	/**
	 * Bound to the main looper, so messages from ImageLoader threads become redraws on the main
	 * thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			handleInvalidate(msg.what, msg.obj);
		}
	};

	/**
	 * Registered while attached; recomputes which cells are near as the parent scrolls.
	 */
	private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
		@Override
		public void onScrollChanged() {
			updateCells();
		}
	};

	/** Items of one section with the tracker and renderer they were appended with. */
	private static final class Section {
		final ArrayList<WaterfallItem> items = new ArrayList<WaterfallItem>();
		ViewTracker tracker;
		WaterfallRenderer renderer;
	}

	/** Container of one cell view, laid out at its item's rectangle. */
	public static class WtfFrameLayout extends FrameLayout {
		/**
		 * Stays -1 until a new frame is given its first item's column.
		 */
		int cellType = -1;

		public WtfFrameLayout(Context context) {
			super(context);
		}
	}

	/** Fixed pixel size of a cell frame. */
	public static class WtfLayoutParams extends ViewGroup.LayoutParams {
		public WtfLayoutParams(int width, int height) {
			super(width, height);
		}
	}

	public Waterfallv2(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setWillNotDraw(false);
	}

	public Waterfallv2(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setWillNotDraw(false);
	}

	public Waterfallv2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setWillNotDraw(false);
	}

	public void setAdapter(WaterfallDelegate adapter) {
		this.adapter = adapter;
	}

	public void setWaterfallv2SectionInfo(ColumnHeights sectionInfo) {
		this.sectionInfo = sectionInfo;
		// A newly set section info places all stored items at once.
		relayoutWall();
	}

	public void setParent(WaterfallScrollView parent) {
		this.parentScroll = parent;
	}

	public void setOnWallItemClickListener(OnWallItemClickListener listener) {
		this.wallItemClickListener = listener;
	}

	/**
	 * Section -1 with null items empties the whole wall. Otherwise the section is emptied when its
	 * items differ from the given ones; returns whether that happened, so the caller appends them.
	 */
	public boolean setWall(int section, ArrayList<WaterfallItem> items) {
		// Full reset: every section's frames and bitmaps are released before the map is cleared.
		if (section < 0 && items == null) {
			for (Section s : sections.values()) {
				releaseItems(s.items);
			}
			sections.clear();
			relayoutWall();
			return true;
		}
		// Unchanged items keep their frames, images and positions.
		if (!isWallChanged(section, items)) {
			return false;
		}
		// The section is removed, not emptied, so the next appendWall creates it anew.
		Section s = sections.remove(section);
		if (s != null) {
			releaseItems(s.items);
		}
		relayoutWall();
		return true;
	}

	/**
	 * Replaces the section's items with the given ones, placed with this tracker and renderer.
	 */
	public void setWall(int section, ArrayList<WaterfallItem> items, ViewTracker tracker, WaterfallRenderer renderer) {
		Section s = sections.remove(section);
		if (s != null) {
			releaseItems(s.items);
		}
		appendWall(section, items, tracker, renderer);
	}

	public void appendWall(int section, ArrayList<WaterfallItem> items, ViewTracker tracker, WaterfallRenderer renderer) {
		Section s = sections.get(section);
		if (s == null) {
			s = new Section();
			sections.put(section, s);
		}
		// Tracker and renderer are replaced for the whole section on every append, so the last
		// call's ones apply to all its items at relayout.
		s.tracker = tracker;
		s.renderer = renderer;
		if (items != null) {
			s.items.addAll(items);
		}
		// Each append lays out the entire wall again, so the cost grows with the total item count.
		relayoutWall();
	}

	/**
	 * True when the section holds other items than the given list (in count or in order).
	 */
	public boolean isWallChanged(int section, ArrayList<WaterfallItem> items) {
		Section s = sections.get(section);
		// A null list counts as empty: with no such section it gives false, and with an empty
		// section it also gives false.
		int size = items == null ? 0 : items.size();
		if (s == null) {
			return size > 0;
		}
		if (s.items.size() != size) {
			return true;
		}
		for (int i = 0; i < size; i++) {
			// Uses WaterfallItem.equals in order; example: [a, b] against [a, c] is changed at
			// index 1.
			if (!s.items.get(i).equals(items.get(i))) {
				return true;
			}
		}
		return false;
	}

	public ArrayList<ItemControl> getWallProductlist() {
		ArrayList<ItemControl> products = new ArrayList<ItemControl>();
		for (Section s : sections.values()) {
			for (WaterfallItem item : s.items) {
				// Items without a keyProvider are left out, so this list can be shorter than
				// getWallSize.
				if (item.keyProvider != null) {
					products.add(item.keyProvider);
				}
			}
		}
		return products;
	}

	public int getWallSize() {
		int size = 0;
		for (Section s : sections.values()) {
			size += s.items.size();
		}
		return size;
	}

	public void pauseLoading() {
		loadingPaused = true;
		if (loader != null) {
			loader.cancelPending(false);
		}
	}

	public void resumeLoading() {
		loadingPaused = false;
		// updateCells starts the loads that were skipped while paused.
		updateCells();
	}

	/** Stops or restarts image loading for drawn cells, e.g. during a fast fling. */
	public void setReloadPhotoPause(boolean pause) {
		reloadPhotoPaused = pause;
		if (!pause) {
			// Pausing only blocks new loads; resuming rescans the cells.
			updateCells();
		}
	}

	public void cancelLoads() {
		if (loader != null) {
			loader.cancelPending(true);
		}
	}

	/**
	 * Frees the bitmaps and frames of every cell outside the visible part of the wall.
	 */
	public void recycleOffscreenCells() {
		// When the wall is not visible at all, every item counts as off-screen and is recycled.
		boolean visible = getLocalVisibleRect(visibleRect);
		for (Section s : sections.values()) {
			for (WaterfallItem item : s.items) {
				// Tests only the visible rectangle, with no margin; a partly visible item is kept.
				if (!visible || item.y + item.height < visibleRect.top || item.y > visibleRect.bottom) {
					item.recycle();
					detachFrame(item);
				}
			}
		}
	}

	/**
	 * Redraws the cell given as obj (a loaded image) or, for any other obj, the whole wall.
	 */
	public void handleInvalidate(int what, Object obj) {
		if (obj instanceof WaterfallItem) {
			WaterfallItem item = (WaterfallItem) obj;
			// postInvalidate can be called from any thread; only the item's rectangle is redrawn.
			postInvalidate(item.x, item.y, item.x + item.width, item.y + item.height);
		} else {
			postInvalidate();
		}
	}

	public void traceEvent(String event) {
		Log.d(TAG, event + " items=" + getWallSize() + " height=" + wallHeight);
	}

	/** Overridden so the package's view tasks can add frames during layout. */
	@Override
	protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
		return super.addViewInLayout(child, index, params, preventRequestLayout);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
		super.onDetachedFromWindow();
	}

	/** Places every item again, section by section, from empty columns. */
	private void relayoutWall() {
		// Without section info nothing is placed; setWaterfallv2SectionInfo triggers the layout
		// later.
		if (sectionInfo == null) {
			return;
		}
		// Columns start empty, so positions depend only on item order.
		sectionInfo.reset();
		int index = 0;
		for (Section s : sections.values()) {
			// Sections without a tracker are skipped: their items keep their old positions and
			// take no index.
			if (s.tracker == null) {
				continue;
			}
			for (WaterfallItem item : s.items) {
				// The index runs across sections, so it is each item's position in the whole wall.
				item.layout(this, sectionInfo, s.tracker, index++);
				item.metrics = s.tracker;
				item.gridInfo = s.renderer;
				// An existing frame is moved to the item's new rectangle.
				if (item.frameLayout != null) {
					positionFrame(item);
				}
			}
		}
		wallHeight = sectionInfo.getMaxHeight(true);
		requestLayout();
		// The cell scan is posted, so it runs on a later main-thread turn after this call returns.
		post(new Runnable() {
			@Override
			public void run() {
				updateCells();
			}
		});
		invalidate();
	}

	private boolean hasView(WaterfallItem item) {
		// Uses the item's column as the cell type; a selectable cell has no view and is drawn by
		// its renderer.
		return adapter != null && !adapter.isCellSelectable(item.column, item, this);
	}

	/**
	 * Gives every cell near the visible area a frame (view cells) or an image load (drawn cells),
	 * and takes the frames of cells that left it.
	 */
	private void updateCells() {
		if (sectionInfo == null) {
			return;
		}
		boolean visible = getLocalVisibleRect(visibleRect);
		// Keeps one screen height of margin above and below. Example: visible 2000 to 3000 on a
		// 1920-pixel screen covers 80 to 4920.
		int margin = getResources().getDisplayMetrics().heightPixels;
		int top = visibleRect.top - margin;
		int bottom = visibleRect.bottom + margin;
		for (Section s : sections.values()) {
			for (WaterfallItem item : s.items) {
				boolean near = visible && item.y + item.height >= top && item.y <= bottom;
				if (!hasView(item)) {
					// A drawn cell loads only when it has no bitmap yet and has a keyProvider.
					if (near && item.getBitmapHolder() == null && item.keyProvider != null) {
						loadImage(item);
					}
					continue;
				}
				if (near && item.frameLayout == null) {
					attachFrame(item);
				} else if (!near && item.frameLayout != null) {
					detachFrame(item);
				}
			}
		}
	}

	private void loadImage(WaterfallItem item) {
		if (loadingPaused || reloadPhotoPaused) {
			return;
		}
		if (loader == null) {
			// Created once, lazily, posting its results to handler.
			loader = new ImageLoader<WaterfallItem>(handler, PageContext.waterfall, new WaterfallImageLoader());
		}
		loader.load(item, false, ExecutorKind.ThreadPoolFlowControl);
	}

	private void attachFrame(WaterfallItem item) {
		WtfFrameLayout frame = null;
		// Reuses the most recently pooled frame of the same cell type.
		ArrayList<WtfFrameLayout> pool = recycledFrames.get(item.column);
		if (pool != null && !pool.isEmpty()) {
			frame = pool.remove(pool.size() - 1);
		}
		if (frame == null) {
			frame = new WtfFrameLayout(getContext());
			// Only new frames are stamped; reused ones already carry their type.
			frame.cellType = item.column;
		}
		item.frameLayout = frame;
		WtfLayoutParams lp = new WtfLayoutParams(frameWidth(item), frameHeight(item));
		// Queued in order: add the frame at the end, make it visible, then attach the item's
		// content; all three run in onLayout.
		tasks.add(new DeferredViewAdder(this, this, frame, -1, lp, true));
		tasks.add(new SetVisibilityTask(this, frame, View.VISIBLE));
		tasks.add(new WaterfallAttachTask(this, frame, item));
		// The frame is sized and laid out right away, even before the add task has run.
		positionFrame(item);
	}

	private void detachFrame(WaterfallItem item) {
		WtfFrameLayout frame = item.frameLayout;
		if (frame == null) {
			return;
		}
		item.frameLayout = null;
		tasks.add(new RemoveViewTask(this, this, frame));
		// The frame goes back to its type's pool at once, while its removal waits in the task
		// queue.
		ArrayList<WtfFrameLayout> pool = recycledFrames.get(frame.cellType);
		if (pool == null) {
			pool = new ArrayList<WtfFrameLayout>();
			recycledFrames.put(frame.cellType, pool);
		}
		pool.add(frame);
	}

	private void releaseItems(ArrayList<WaterfallItem> items) {
		for (WaterfallItem item : items) {
			detachFrame(item);
			item.recycle();
		}
	}

	private int horizontalMargin(WaterfallItem item) {
		return item.gridInfo == null ? 0 : item.gridInfo.horizontalMargin;
	}

	private int verticalMargin(WaterfallItem item) {
		return item.gridInfo == null ? 0 : item.gridInfo.verticalMargin;
	}

	private int frameWidth(WaterfallItem item) {
		// The margin is taken off both sides and clamped at 0; example: width 300 with margin 10
		// gives 280.
		return Math.max(0, item.width - horizontalMargin(item) * 2);
	}

	private int frameHeight(WaterfallItem item) {
		return Math.max(0, item.height - verticalMargin(item) * 2);
	}

	private void positionFrame(WaterfallItem item) {
		WtfFrameLayout frame = item.frameLayout;
		WtfLayoutParams lp = new WtfLayoutParams(frameWidth(item), frameHeight(item));
		frame.setLayoutParams(lp);
		// Measuring is queued; the layout below uses the new params' size directly.
		tasks.add(new MeasureTask(this, frame, lp));
		int left = item.x + horizontalMargin(item);
		int top = item.y + verticalMargin(item);
		frame.layout(left, top, left + lp.width, top + lp.height);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			if (lp != null) {
				// Each frame is measured exactly at its params' size; children without params are
				// skipped.
				child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
			}
		}
		// The height is always wallHeight, whatever the height spec asks.
		setMeasuredDimension(width, wallHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (Section s : sections.values()) {
			for (WaterfallItem item : s.items) {
				WtfFrameLayout frame = item.frameLayout;
				if (frame != null) {
					int left = item.x + horizontalMargin(item);
					int top = item.y + verticalMargin(item);
					// Uses the measured size, which can differ from the params until the queued
					// MeasureTask has run.
					frame.layout(left, top, left + frame.getMeasuredWidth(), top + frame.getMeasuredHeight());
				}
			}
		}
		// Tasks queued from other threads run here, on the main thread.
		for (Object task : tasks.toArray()) {
			((ViewTask) task).run();
		}
		tasks.clear();
		// changed is true only when the wall's own bounds moved or resized.
		if (changed) {
			updateCells();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		boolean visible = getLocalVisibleRect(visibleRect);
		for (Section s : sections.values()) {
			// A section without a renderer draws none of its items.
			if (s.renderer == null) {
				continue;
			}
			for (WaterfallItem item : s.items) {
				if (hasView(item)) {
					continue;
				}
				// Cells are culled only while the wall is visible; otherwise all drawn cells are
				// painted.
				if (visible && (item.y + item.height < visibleRect.top || item.y > visibleRect.bottom)) {
					continue;
				}
				s.renderer.drawItem(canvas, item, false);
			}
		}
		// Children are drawn last, so frames appear above the rendered cells.
		super.dispatchDraw(canvas);
	}

	/** Taps that no cell view consumed go to the wall listener with the item under them. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				tapCandidate = true;
				// Claiming the down event is what makes the move and up events reach this view.
				return true;
			case MotionEvent.ACTION_MOVE:
				// Moving past the slop on either axis cancels the tap; example: with a slop of 8,
				// a 10-pixel move is not a tap.
				if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
					tapCandidate = false;
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (tapCandidate) {
					tapCandidate = false;
					// Takes the first item in section order that contains the point; right and
					// bottom edges are exclusive.
					WaterfallItem item = itemAt(Math.round(event.getX()), Math.round(event.getY()));
					if (item != null && wallItemClickListener != null) {
						wallItemClickListener.onItemClick(item, this);
					}
				}
				return true;
			case MotionEvent.ACTION_CANCEL:
				tapCandidate = false;
				return true;
		}
		return super.onTouchEvent(event);
	}

	private WaterfallItem itemAt(int x, int y) {
		for (Map.Entry<Integer, Section> entry : sections.entrySet()) {
			for (WaterfallItem item : entry.getValue().items) {
				if (x >= item.x && x < item.x + item.width && y >= item.y && y < item.y + item.height) {
					return item;
				}
			}
		}
		return null;
	}
}
