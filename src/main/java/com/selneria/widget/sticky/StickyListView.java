/*
 * After the rows are drawn, dispatchDraw asks the adapter, unwrapped from any
 * HeaderViewListAdapter, for the header of the first visible row's section and paints it over the
 * rows at the top. The view is rebuilt only when the section id changes, and it is measured and
 * laid out by hand because it is never added as a child.
 */
package com.selneria.widget.sticky;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that pins the header of the section at the top, when its adapter is a
 * StickyHeaderSource. The first row of the next section pushes the pinned header up.
 */
public class StickyListView extends ListView {

	/** The pinned header, also passed back to the adapter as convertView. */
	private View header;
	/**
	 * Section id the current header was built for; when the first visible row's id differs, a new
	 * view is requested.
	 */
	private long headerId;

	public StickyListView(Context context) {
		super(context);
	}

	public StickyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// With no header, the next draw builds one from the new adapter instead of handing it a
		// view from the old one.
		header = null;
		super.setAdapter(adapter);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		ListAdapter adapter = getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (!(adapter instanceof StickyHeaderSource) || getChildCount() == 0) {
			return;
		}
		StickyHeaderSource source = (StickyHeaderSource) adapter;
		// position in the wrapped adapter of the first visible row
		int first = getFirstVisiblePosition() - getHeaderViewsCount();
		// first is negative while list header views added with addHeaderView are on screen, and
		// then no header is pinned.
		if (first < 0 || first >= adapter.getCount()) {
			return;
		}

		long id = source.getHeaderId(first);
		if (header == null || id != headerId) {
			header = source.getStickyHeaderView(first, header, this);
			headerId = id;
			if (header == null) {
				return;
			}
			// Full width inside the horizontal padding, and whatever height the header asks for.
			int width = getWidth() - getPaddingLeft() - getPaddingRight();
			header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
		}

		int top = getPaddingTop();
		for (int i = 1; i < getChildCount() && first + i < adapter.getCount(); i++) {
			if (source.getHeaderId(first + i) != id) {
				// Child i is the row at position first + i. Example: top padding 0, header height
				// 40 and the next section's first row at top 25 give top -15, pushing 15 pixels of
				// the header off. Only the first row of a new section is checked.
				top = Math.min(top, getChildAt(i).getTop() - header.getHeight());
				break;
			}
		}

		canvas.save();
		canvas.translate(getPaddingLeft(), top);
		header.draw(canvas);
		canvas.restore();
	}
}
