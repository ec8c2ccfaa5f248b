// Stand-in for AndroidPicker's WheelView (cn.qqtheme.framework.widget, not served): a scrolling wheel of text items.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows offset items above and below the selected one, which sits between two lines in the
 * focus colour. After a scroll it snaps to the nearest item and tells the listener.
 */
public class WheelView extends ScrollView {
    private final LinearLayout itemViews;
    private final List<String> items = new ArrayList<String>();
    private final Paint linePaint = new Paint();
    private int textSize = 20;
    private int textColorNormal = 0xffbbbbbb;
    private int textColorFocus = 0xff0288ce;
    private boolean lineVisible = true;
    private int offset = 1;
    private int itemHeight = 0;
    private int selectedIndex = 0;
    private a listener;

    public WheelView(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        linePaint.setColor(0xff83cde6);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        itemViews = new LinearLayout(context);
        itemViews.setOrientation(LinearLayout.VERTICAL);
        addView(itemViews);
    }

    /** In sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int normal, int focus) {
        this.textColorNormal = normal;
        this.textColorFocus = focus;
    }

    public void setLineVisible(boolean lineVisible) {
        this.lineVisible = lineVisible;
    }

    public void setLineColor(int lineColor) {
        linePaint.setColor(lineColor);
    }

    /** Items shown above and below the selected one. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOnWheelViewListener(a listener) {
        this.listener = listener;
    }

    /** Takes a copy of the items and selects selectedIndex (kept inside the list). */
    public void setItems(List<String> list, int selectedIndex) {
        items.clear();
        items.addAll(list);
        itemViews.removeAllViews();
        for (int i = 0; i < offset; i++) {
            itemViews.addView(createItemView(""));
        }
        for (String item : items) {
            itemViews.addView(createItemView(item));
        }
        for (int i = 0; i < offset; i++) {
            itemViews.addView(createItemView(""));
        }
        View first = itemViews.getChildAt(0);
        if (first != null) {
            first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = first.getMeasuredHeight();
        }
        requestLayout();
        select(Math.max(0, Math.min(selectedIndex, items.size() - 1)), false);
    }

    private TextView createItemView(String text) {
        TextView view = new TextView(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        view.setSingleLine(true);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setTextColor(textColorNormal);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setText(text);
        return view;
    }

    private void select(int index, boolean isUserScroll) {
        if (items.isEmpty()) {
            return;
        }
        selectedIndex = index;
        highlight(index);
        scrollTo(0, index * itemHeight);
        if (listener != null) {
            listener.a(isUserScroll, index, items.get(index));
        }
    }

    private void highlight(int index) {
        for (int i = 0; i < items.size(); i++) {
            ((TextView) itemViews.getChildAt(i + offset)).setTextColor(i == index ? textColorFocus : textColorNormal);
        }
    }

    private int indexAt(int scrollY) {
        if (itemHeight <= 0 || items.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(Math.round(1f * scrollY / itemHeight), items.size() - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            scrollTo(0, selectedIndex * itemHeight);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        highlight(indexAt(t));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            settle.lastY = -1;
            removeCallbacks(settle);
            post(settle);
        }
        return handled;
    }

    /** Waits for a fling to stop, then snaps to the nearest item. */
    private final Settle settle = new Settle();

    private class Settle implements Runnable {
        int lastY = -1;

        @Override
        public void run() {
            int y = getScrollY();
            if (y != lastY) {
                lastY = y;
                postDelayed(this, 50);
                return;
            }
            int index = indexAt(y);
            smoothScrollTo(0, index * itemHeight);
            if (index != selectedIndex) {
                selectedIndex = index;
                highlight(index);
                if (listener != null) {
                    listener.a(true, index, items.get(index));
                }
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (lineVisible && itemHeight > 0) {
            float top = getScrollY() + offset * itemHeight;
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        }
    }
}
