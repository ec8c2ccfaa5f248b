/*
 * Renders up to seven adapter rows around the current item, shifted by scrollOffset, and turns
 * touch drags into scroll deltas. Touch moves and Scroller frames both feed doScroll, which folds
 * whole rows of offset into currentItem and tells changed listeners. When a drag ends slowly, or a
 * fling's Scroller run finishes, justify starts a second Scroller run to the nearest row, and only
 * when that run ends does finishScrolling tell scroll listeners. itemHeight is measured once from
 * item 0 and reset to 0 whenever the adapter or its data changes, so the next measure or draw
 * takes it again.
 */
package com.selneria.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * Wheel picker: the adapter's item views are stacked vertically and the one in the middle, between
 * two lines, is the current item. Dragging or flinging turns the wheel; when it stops it settles on
 * the nearest item.
 */
public class WheelView extends View {

	/** Rows shown at once, the current one in the middle. */
	private static final int VISIBLE_ITEMS = 5;
	/**
	 * Length in milliseconds of the settling run that justify hands to Scroller.startScroll.
	 */
	private static final int JUSTIFY_DURATION = 300;

	private ListAdapter adapter;
	private int currentItem;
	/** Distance turned past the current item, in px; positive towards later items. */
	private int scrollOffset;
	/**
	 * Height of every row in px; 0 means not yet measured, and doScroll and onDraw do nothing
	 * while it stays 0.
	 */
	private int itemHeight;

	/**
	 * True from the first drag move until finishScrolling, so scroll-started listeners fire once
	 * per scroll even when a new touch interrupts a fling.
	 */
	private boolean scrolling;
	/**
	 * Set while the Scroller runs a settle rather than a fling, so computeScroll finishes instead
	 * of justifying again.
	 */
	private boolean justifying;
	/**
	 * Y of the last consumed touch position; it keeps the fraction not yet turned into whole-pixel
	 * deltas.
	 */
	private float lastTouchY;
	/**
	 * Scroller Y already applied; fling and justify both start the Scroller at 0, so this is reset
	 * to 0 before each run and computeScroll applies only the difference.
	 */
	private int lastScrollerY;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	/**
	 * Scaled platform threshold in px per second; slower releases settle with justify instead of
	 * flinging.
	 */
	private int minFlingVelocity;
	private Paint linePaint;
	/** Item views of the last draw, handed back to the adapter as convertView. */
	private final View[] itemViews = new View[VISIBLE_ITEMS + 2];

	private final ArrayList<OnWheelChangedListener> changedListeners = new ArrayList<OnWheelChangedListener>();
	private final ArrayList<OnWheelScrollListener> scrollListeners = new ArrayList<OnWheelScrollListener>();

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Dropping the cached height makes the next measure take it again from item 0 of the
			// changed data.
			itemHeight = 0;
			// A shrunk data set may leave currentItem past the end; it is pulled back to the last
			// item without telling changed listeners.
			clampCurrentItem();
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(0x40000000);
		// Line width of one density-independent pixel, so the selection lines keep the same
		// physical thickness on every screen density.
		linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
	}

	public void setViewAdapter(ListAdapter adapter) {
		// Unregistering keeps the old adapter's data changes from resetting this wheel.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		// Cached views came from the old adapter and must not reach the new one as convertView.
		for (int i = 0; i < itemViews.length; i++) {
			itemViews[i] = null;
		}
		itemHeight = 0;
		// The offset is reset while currentItem is only clamped, so a new adapter keeps the old
		// index when it still fits.
		scrollOffset = 0;
		clampCurrentItem();
		requestLayout();
		invalidate();
	}

	public ListAdapter getViewAdapter() {
		return adapter;
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	private void clampCurrentItem() {
		// With no items last is 0, so currentItem becomes 0 rather than -1.
		int last = Math.max(0, getItemsCount() - 1);
		if (currentItem > last) {
			currentItem = last;
			scrollOffset = 0;
		}
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** An index outside the adapter leaves the wheel where it is. */
	public void setCurrentItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return;
		}
		// A partial turn is dropped even when the index is unchanged; scroll listeners are not
		// told.
		scrollOffset = 0;
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			notifyChanged(old, index);
		}
		invalidate();
	}

	public void addChangedListener(OnWheelChangedListener listener) {
		changedListeners.add(listener);
	}

	public void removeChangedListener(OnWheelChangedListener listener) {
		changedListeners.remove(listener);
	}

	public void addScrollListener(OnWheelScrollListener listener) {
		scrollListeners.add(listener);
	}

	public void removeScrollListener(OnWheelScrollListener listener) {
		scrollListeners.remove(listener);
	}

	private void notifyChanged(int oldValue, int newValue) {
		// Iterates over a copy so a listener may add or remove listeners from its callback without
		// breaking the loop.
		for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changedListeners)) {
			l.onChanged(this, oldValue, newValue);
		}
	}

	private View getItemView(int index, int slot, int width) {
		// The slot, not the index, keys the cache, so after scrolling a slot's old view is handed
		// back for another index to rebind.
		View v = adapter.getView(index, itemViews[slot], null);
		itemViews[slot] = v;
		// Width is forced; height is forced to the shared row height once known, otherwise left
		// unspecified so item 0 reports its natural height.
		v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				itemHeight > 0 ? MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY)
						: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// Laid out at the origin; onDraw places it by translating the canvas.
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		return v;
	}

	// every row takes the height of the first item
	private int getItemHeight(int width) {
		// Uses slot 0 of the view cache; with no items the height stays 0.
		if (itemHeight == 0 && getItemsCount() > 0) {
			itemHeight = getItemView(0, 0, width).getMeasuredHeight();
		}
		return itemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// Five rows plus vertical padding, e.g. 40 px rows and 8 px padding at top and bottom give
		// 216; with no items only padding counts, and resolveSize lets the parent's spec decide.
		int height = getItemHeight(width - getPaddingLeft() - getPaddingRight()) * VISIBLE_ITEMS
				+ getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(width, resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getItemHeight(width);
		if (count == 0 || h == 0) {
			return;
		}
		// Top of the middle row, e.g. view height 200 and row height 40 give 80, and the selection
		// lines are drawn at 80 and 120.
		int centerTop = (getHeight() - h) / 2;
		// Three rows each side of the current one, one more than VISIBLE_ITEMS shows, so rows
		// sliding in during a partial turn are painted; the seven slots match the itemViews
		// length.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int slot = 0; slot <= 2 * half; slot++) {
			int index = currentItem - half + slot;
			// Rows before the first item or after the last are left blank, which is how the wheel
			// shows its ends.
			if (index < 0 || index >= count) {
				continue;
			}
			View v = getItemView(index, slot, width);
			canvas.save();
			// Each row sits whole rows away from the middle, less scrollOffset; with currentItem
			// 5, row height 40 and scrollOffset 10, index 6 is drawn at 80+40-10=110.
			canvas.translate(getPaddingLeft(), centerTop + (index - currentItem) * h - scrollOffset);
			v.draw(canvas);
			canvas.restore();
		}
		canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
		canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false while disabled or empty lets the touch stream go to other views.
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A touch stops a running fling or settle where it is; scrolling stays set, so scroll
			// listeners get no second start.
			scroller.forceFinished(true);
			justifying = false;
			lastTouchY = event.getY();
			if (getParent() != null) {
				// Keeps the parent, such as a scrolling container, from taking over the vertical
				// drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving up gives a positive delta, towards later items; subtracting only the
			// whole delta carries the fraction, e.g. 100.0 to 97.6 gives delta 2 and lastTouchY
			// 98.0.
			int delta = (int) (lastTouchY - event.getY());
			if (delta != 0) {
				lastTouchY -= delta;
				startScrolling();
				doScroll(delta);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Velocity in px per second, the unit of minFlingVelocity.
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			// Only a release after real movement can fling; a tap or slow release goes to justify,
			// which just finishes when the offset is already 0.
			if (scrolling && Math.abs(velocity) > minFlingVelocity) {
				lastScrollerY = 0;
				// Negated because a downward finger speed turns towards earlier items; the wide
				// bounds leave stopping at the ends to doScroll.
				scroller.fling(0, 0, 0, (int) -velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				invalidate();
			} else {
				justify();
			}
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (!scroller.computeScrollOffset()) {
			return;
		}
		int y = scroller.getCurrY();
		doScroll(y - lastScrollerY);
		lastScrollerY = y;
		// A finished fling still needs settling onto a row, while a finished settle ends the
		// scroll.
		if (!scroller.isFinished()) {
			invalidate();
		} else if (justifying) {
			justifying = false;
			finishScrolling();
		} else {
			justify();
		}
	}

	private void startScrolling() {
		if (!scrolling) {
			scrolling = true;
			for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollListeners)) {
				l.onScrollStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (scrolling) {
			scrolling = false;
			for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollListeners)) {
				l.onScrollFinished(this);
			}
		}
		invalidate();
	}

	/** Turns the wheel to the nearest item. */
	private void justify() {
		// Rounds to the nearest row, e.g. row height 40: offset 25 is past 20, so target 15
		// reaches the next row; offset 12 gives -12 back; exactly 20 goes back.
		int target = -scrollOffset;
		if (scrollOffset > itemHeight / 2) {
			target = itemHeight - scrollOffset;
		} else if (scrollOffset < -itemHeight / 2) {
			target = -itemHeight - scrollOffset;
		}
		// Already on a row, so no animation runs and the scroll ends here.
		if (target == 0) {
			finishScrolling();
			return;
		}
		lastScrollerY = 0;
		// Marks the run as a settle so computeScroll calls finishScrolling when it ends.
		justifying = true;
		scroller.startScroll(0, 0, 0, target, JUSTIFY_DURATION);
		invalidate();
	}

	/** Moves by delta px, stepping the current item each full row; the wheel stops at both ends. */
	private void doScroll(int delta) {
		int count = getItemsCount();
		if (count == 0 || itemHeight == 0) {
			return;
		}
		scrollOffset += delta;
		// Integer division truncates toward zero, so rows step in whole units either way, e.g. row
		// height 40, currentItem 5, offset -50 gives index 4 and offset -10.
		int index = currentItem + scrollOffset / itemHeight;
		// Clamping stops the wheel at the ends; the offset is then reduced only by the rows
		// actually stepped.
		index = Math.max(0, Math.min(count - 1, index));
		scrollOffset -= (index - currentItem) * itemHeight;
		// No turning before the first item or past the last one.
		if ((index == 0 && scrollOffset < 0) || (index == count - 1 && scrollOffset > 0)) {
			scrollOffset = 0;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			notifyChanged(old, index);
		}
		invalidate();
	}
}
