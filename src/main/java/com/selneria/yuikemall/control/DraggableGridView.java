/*
 * Lays out its children in a four-column square grid and handles dragging through its own touch
 * and long-click listeners. Touch-down and moves before a lift record the finger position, which
 * the long click uses to pick the lifted cell. Later moves lay that child out under the finger.
 * Release reorders the children and requests a fresh layout. dragged holds the lifted child's
 * index, or -1.
 */
package com.selneria.yuikemall.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Grid of square cells, four to a row. A long press lifts a cell, which follows the finger and is
 * moved to the cell it is dropped on; the cells in between shift by one.
 */
public class DraggableGridView extends ViewGroup implements View.OnTouchListener, View.OnLongClickListener {
	private static final int COLUMNS = 4;

	/**
	 * -1 when no cell is lifted; onLayout and the drawing order both read it.
	 */
	private int dragged = -1;
	/**
	 * Last touch point seen before a lift, used by onLongClick to find the pressed cell.
	 */
	private int lastX = -1, lastY = -1;

	public DraggableGridView(Context context) {
		super(context);
		init();
	}

	public DraggableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DraggableGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOnTouchListener(this);
		setOnLongClickListener(this);
		// Required for getChildDrawingOrder to be consulted at all.
		setChildrenDrawingOrderEnabled(true);
	}

	private int cellSize() {
		// Integer division, so leftover pixels stay at the right edge; e.g. a 403-pixel width
		// gives 100-pixel cells.
		return getWidth() / COLUMNS;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int cell = width / COLUMNS;
		int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(spec, spec);
		}
		// Rounds up: 5 children need (5 + 3) / 4 = 2 rows.
		int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
		setMeasuredDimension(width, rows * cell);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cell = (r - l) / COLUMNS;
		for (int i = 0; i < getChildCount(); i++) {
			// The lifted child keeps the position set in onTouch instead of snapping back to its
			// slot.
			if (i == dragged) {
				continue;
			}
			int left = (i % COLUMNS) * cell;
			int top = (i / COLUMNS) * cell;
			getChildAt(i).layout(left, top, left + cell, top + cell);
		}
	}

	/** The lifted cell is drawn last, above the others. */
	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		if (dragged == -1) {
			return i;
		}
		if (i == childCount - 1) {
			return dragged;
		}
		// Shifts later children down one slot to skip the lifted one. Example with 5 children and
		// dragged 1: drawing positions 0 to 4 give children 0, 2, 3, 4, 1.
		return i >= dragged ? i + 1 : i;
	}

	private int indexAt(int x, int y) {
		int cell = cellSize();
		// A point outside the grid gives -1, as does any call before the first layout, when the
		// width is 0.
		if (cell <= 0 || x < 0 || y < 0 || x >= cell * COLUMNS) {
			return -1;
		}
		// Example: with 100-pixel cells, point (250, 130) is row 1, column 2, index 6; an empty
		// slot past the last child gives -1.
		int index = (y / cell) * COLUMNS + x / cell;
		return index < getChildCount() ? index : -1;
	}

	@Override
	public boolean onLongClick(View v) {
		int index = indexAt(lastX, lastY);
		if (index == -1) {
			// Returning false leaves the long press unconsumed when it did not land on a cell.
			return false;
		}
		dragged = index;
		return true;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastX = x;
				lastY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				if (dragged != -1) {
					int half = cellSize() / 2;
					// Centres the lifted cell on the finger; invalidate redraws it there.
					getChildAt(dragged).layout(x - half, y - half, x + half, y + half);
					invalidate();
					return true;
				}
				lastX = x;
				lastY = y;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragged != -1) {
					int target = indexAt(x, y);
					View child = getChildAt(dragged);
					int from = dragged;
					dragged = -1;
					// A cancel, a drop outside the grid or a drop on the same cell only puts the
					// cell back in its old slot.
					if (target != -1 && target != from && event.getAction() == MotionEvent.ACTION_UP) {
						// Removing first shifts later children down. Example: moving 1 to 4
						// removes child 1, children 2 to 4 become 1 to 3, and inserting at 4 puts
						// the moved child last.
						removeViewAt(from);
						addView(child, target);
					}
					// dragged is already -1, so onLayout places every child, including the one
					// that was lifted.
					requestLayout();
					return true;
				}
				break;
		}
		// Unconsumed events go on to the view's own onTouchEvent, which is what detects the long
		// click.
		return false;
	}
}
