/*
 * Lets a grid reorder items by drag and drop: a long press copies the pressed item into a bitmap
 * and hides the item, touch moves shift that bitmap, and dispatchDraw paints it over the children.
 * Releasing over a different item moves the item within the ArrayAdapter, and release or cancel
 * always restores the hidden view and recycles the bitmap. draggedPosition holds the drag state,
 * with INVALID_POSITION meaning no drag.
 */
package com.selneria.yuikemall.control.dynamicgrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * Grid view whose items can be reordered: a long press lifts an item, a snapshot of it follows the
 * finger, and dropping it on another position moves the item there in an ArrayAdapter.
 */
public class DynamicGridView extends GridView {
	private int draggedPosition = INVALID_POSITION;
	private View draggedView;
	private Bitmap hoverBitmap;
	private int hoverLeft, hoverTop;
	private int touchOffsetX, touchOffsetY;

	public DynamicGridView(Context context) {
		super(context);
		init();
	}

	public DynamicGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// The long-press listener is the only way a drag starts, so setting another item
		// long-click listener turns reordering off.
		setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				return startDrag(view, position);
			}
		});
	}

	private boolean startDrag(View view, int position) {
		// Only an ArrayAdapter can be reordered, and a zero-sized view cannot be copied to a
		// bitmap; returning false leaves the long press unhandled.
		if (!(getAdapter() instanceof ArrayAdapter) || view.getWidth() == 0 || view.getHeight() == 0) {
			return false;
		}
		hoverBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(hoverBitmap));
		// The hover image starts exactly over the item, in the grid's coordinates.
		hoverLeft = view.getLeft();
		hoverTop = view.getTop();
		draggedPosition = position;
		draggedView = view;
		view.setVisibility(View.INVISIBLE);
		invalidate();
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Each DOWN records the finger so later moves shift the hover image by the change
				// since the previous event; the long press that starts a drag comes after this
				// DOWN in the same gesture.
				touchOffsetX = x;
				touchOffsetY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				if (draggedPosition != INVALID_POSITION) {
					hoverLeft += x - touchOffsetX;
					hoverTop += y - touchOffsetY;
					touchOffsetX = x;
					touchOffsetY = y;
					invalidate();
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (draggedPosition != INVALID_POSITION) {
					// pointToPosition finds the item under the finger; a drop on empty space, on
					// the same item, or a cancel leaves the order unchanged.
					int target = pointToPosition(x, y);
					if (event.getAction() == MotionEvent.ACTION_UP && target != INVALID_POSITION && target != draggedPosition) {
						moveItem(draggedPosition, target);
					}
					stopDrag();
					return true;
				}
				break;
		}
		return super.onTouchEvent(event);
	}

	@SuppressWarnings("unchecked")
	private void moveItem(int from, int to) {
		ListAdapter adapter = getAdapter();
		ArrayAdapter<Object> arrayAdapter = (ArrayAdapter<Object>) adapter;
		Object item = arrayAdapter.getItem(from);
		// Notifying is off so remove and insert lead to one refresh, in notifyDataSetChanged,
		// instead of two. Example: moving 1 to 3 in [a, b, c, d, e] removes b to give [a, c, d,
		// e], then inserts it at 3 to give [a, c, d, b, e].
		arrayAdapter.setNotifyOnChange(false);
		arrayAdapter.remove(item);
		arrayAdapter.insert(item, to);
		arrayAdapter.notifyDataSetChanged();
	}

	private void stopDrag() {
		if (draggedView != null) {
			draggedView.setVisibility(View.VISIBLE);
		}
		draggedView = null;
		draggedPosition = INVALID_POSITION;
		if (hoverBitmap != null) {
			hoverBitmap.recycle();
			hoverBitmap = null;
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The hover bitmap is drawn after the children so it floats above them.
		super.dispatchDraw(canvas);
		if (hoverBitmap != null) {
			canvas.drawBitmap(hoverBitmap, hoverLeft, hoverTop, null);
		}
	}
}
