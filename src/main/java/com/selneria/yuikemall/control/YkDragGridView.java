/*
 * Lays out equally sized child views in a fixed-column grid below optional head children, with
 * vertical scrolling, flinging and long-press drag-to-reorder. Touches arrive through onTouch. A
 * plain move changes scrollOffset. A move after onLongClick drags the enlarged child, while
 * animateReorder slides the others toward their new slots, and commitReorder rebuilds the child
 * order on release. A runnable on the handler ticks every 100 ms to decay fling velocity,
 * auto-scroll near the edges during a drag and ease overscroll back, re-running onLayout only when
 * something changed. Grid indices exclude the head children, so child index equals headCount plus
 * grid index throughout.
 */
package com.selneria.yuikemall.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.selneria.CountdownListener;
import com.selneria.DragGridHandler;
import com.selneria.yuikelib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class YkDragGridView extends ViewGroup implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, CountdownListener {
	protected BoundsListener rearrangeListener;
    protected OnClickListener clickListener;

	/**
	 * Holds values for evalToInt while the constructor turns the layout attribute strings into
	 * numbers.
	 */
	private final ValueCache<String, Double> valueMap = new ValueCache<String, Double>();
	/**
	 * Minimum movement in pixels before shouldIntercept locks a scroll direction.
	 */
	private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	/**
	 * 0 while undecided, 1 once a gesture is locked horizontal, -1 once locked vertical; reset on
	 * each down, up and cancel.
	 */
	private int scrollDirection = 0;
	/** 横向间隔 **/
	private int horizontalSpacing = 0;
	/** 纵向间隔 **/
	int verticalSpacing = 0;
	/** grid item 宽度 **/
	private int itemWidth = 0; // 单个ITEM的宽度
	/** grid item 高度**/
	int itemHeight = 0; // 单个ITEM的高度、因为所有的ITEM的大小都相等
	/** grid 列数**/
	private int columns = 2;
	/** head view **/
	private View headView = null;
	/** head view count **/
	protected int headCount = 0;

	/**
	 * Set on down and cleared on up or cancel.
	 */
	private boolean pressed = false;

    private boolean editMode = false;
    private boolean dragEnabled = true;
    /**
     * When set, the last grid item can neither start a drag nor be taken as a drop target.
     */
    private boolean lastFixed = false;

    /**
     * Snapshot of dragIndex, scrollOffset and velocity at the last re-layout; scrollRunnable
     * compares against it to skip idle ticks.
     */
    int lastDragIndex = -1;
    int lastScrollY = -1;
    float lastVelocity = -1f;

    private float downY;
    private float downX;
    /**
     * Runs from the handler and reposts itself at the end of each run, so it ticks every 100 ms
     * until its callbacks are removed.
     */
    protected Runnable scrollRunnable = new Runnable() {
        @SuppressLint("WrongCall")
		@Override
        public void run() {
            if (dragIndex != -1) {
                // During a drag, a finger within verticalSpacing plus two fifths of an item height
                // of the top or bottom edge scrolls 20 px per tick, e.g. 10 + 100*2/5 = 50 px
                // band; the bottom edge also stops at getMaxScroll, so a grid shorter than the
                // view never auto-scrolls down.
                if (lastY < verticalSpacing + (itemHeight * 2/5) && scrollOffset > 0) {
                    scrollOffset -= 20;
                } else if (lastY > getBottom() - getTop() - (verticalSpacing + (itemHeight * 2/5)) && scrollOffset < getMaxScroll()) {
                    scrollOffset += 20;
                }
            } else {
                // After release, the last move delta keeps scrolling and shrinks by 0.6 per tick,
                // e.g. 30, 18, 10.8 and so on, until it drops under 0.25 and is zeroed; the int +=
                // float truncates each step.
                if (velocity != 0 && !touching) {
                    scrollOffset += velocity;
                    velocity *= 0.6;
                    if (Math.abs(velocity) < 0.25) {
                        velocity = 0;
                    }
                }
            }
            // Re-lays out only when drag index, scroll or velocity changed since the last tick, or
            // while a released grid is overscrolled, so an idle grid costs no layout pass.
            if (dragIndex != lastDragIndex || scrollOffset != lastScrollY || lastVelocity != velocity
                    || (!touching && (scrollOffset < 0 || scrollOffset > Math.max(getMaxScroll(), 0)))) {
                lastDragIndex = dragIndex;
                lastScrollY = scrollOffset;
                lastVelocity = velocity;
            	// Clamps before laying out so the children are placed at the eased or limited
            	// offset.
            	clampScroll();
            	onLayout(true, getLeft(), getTop(), getRight(), getBottom());
            }
            // Reposting unconditionally keeps the loop alive; the removeCallbacks in
            // onDetachedFromWindow ends it.
            handler.postDelayed(this, 100);
        }
    };
	/** 垂直滚动跨距 **/
    protected int scrollOffset = 0;
    protected final Handler handler = new DragGridHandler(this);
    /**
     * Last per-event move delta in pixels, positive when the finger moves up; scrollRunnable turns
     * it into a fling.
     */
    protected float velocity = 0;

    /**
     * dragIndex and dropIndex are grid indices, -1 when there is no drag or no hover target;
     * lastX/lastY track the previous move, touchX/touchY the down point used by getLastGridIndex.
     */
    protected int dragIndex = -1, dropIndex = -1, lastX = -1, lastY = -1, touchX = -1, touchY = -1;
    /**
     * clickEnabled turns false once a touch moves more than 8 px vertically, so onClick and
     * onLongClick ignore scroll gestures.
     */
    protected boolean clickEnabled = true, touching = false;
    /**
     * One entry per grid child: the slot it is currently animated toward, or -1 while it sits at
     * its own slot.
     */
    protected ArrayList<Integer> cellTargets = new ArrayList<Integer>();

    private int closeButtonId = -1;

    /**
     * Ids given by setDragHideIds; replaced whole on each call.
     */
    private final Set<Integer> hiddenIds = new HashSet<Integer>();

    /**
     * 从布局属性读取列数、横向间距、纵向间距、ITEM宽度和ITEM高度
     * */
    public YkDragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.YkDragGridView);
        // Each attribute is an expression string evaluated to an int; index 4 feeds itemWidth and
        // index 3 itemHeight.
        columns = YkLayoutAttrs.evalToInt(typedArray.getString(0), valueMap);
        horizontalSpacing = YkLayoutAttrs.evalToInt(typedArray.getString(1), valueMap);
        verticalSpacing = YkLayoutAttrs.evalToInt(typedArray.getString(2), valueMap);
        itemWidth = YkLayoutAttrs.evalToInt(typedArray.getString(4), valueMap);
        itemHeight = YkLayoutAttrs.evalToInt(typedArray.getString(3), valueMap);
        typedArray.recycle();

        bindListeners();

        // Lets getChildDrawingOrder draw the dragged child above the rest.
        setChildrenDrawingOrderEnabled(true);

        // Clears any earlier post so only one scroll loop runs, then starts it half a second
        // later.
        handler.removeCallbacks(scrollRunnable);
        handler.postAtTime(scrollRunnable, SystemClock.uptimeMillis() + 500);

        // styleHelper is always null here because field initializers run before this body; once it
        // is set, setLayoutParams stops ignoring params.
        if (styleHelper == null) {
            styleHelper = new YkLayoutAttrs(context, attrs, this, getBackground());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the loop on attach, dropping any pending post so the loop is not doubled.
        handler.removeCallbacks(scrollRunnable);
        handler.post(scrollRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting runnable so the handler keeps no work for a detached view.
        handler.removeCallbacks(scrollRunnable);
        super.onDetachedFromWindow();
    }

    public void setDragMoveEnabled(boolean b) {
    	dragEnabled = b;
    }

    public void setLastGridFixed(boolean b) {
    	this.lastFixed = b;
    }

    @Override
    public void handleMessage(DragGridHandler handler, Message msg) {

    }

    public void setCloseButtonId(final int closeButtonId) {
    	this.closeButtonId = closeButtonId;
    }

    /**
     * Replaces the set; a null array throws NullPointerException from the loop.
     */
    public void setDragHideIds(int[] ids) {
    	hiddenIds.clear();
    	for (int id : ids) {
    		hiddenIds.add(id);
    	}
    }

    private YkLayoutAttrs styleHelper = null;
    @Override
    public void setLayoutParams(LayoutParams lps) {
    	// Params are dropped until the constructor has created styleHelper; afterwards they pass
    	// to the superclass unchanged.
    	if (styleHelper == null) {
    		return;
    	}
    	else {};

    	super.setLayoutParams(lps);
    }

    /**
     * The click listener is set through super, so the override below, which only stores outside
     * listeners, does not replace this view as its own listener.
     */
    protected void bindListeners() {
        setOnTouchListener(this);
        super.setOnClickListener(this);
        setOnLongClickListener(this);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child is measured exactly at its layout width and height plus margins; OR-ing
        // EXACTLY into a non-negative size gives the same spec as MeasureSpec.makeMeasureSpec.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            try {
                MarginLayoutParams lp = (MarginLayoutParams)child.getLayoutParams();
                child.measure((lp.width + lp.leftMargin + lp.rightMargin) | MeasureSpec.EXACTLY,
                    (lp.height + lp.topMargin + lp.bottomMargin) | MeasureSpec.EXACTLY);
            } catch (ClassCastException e) {
                LayoutParams lp = child.getLayoutParams();
                child.measure(lp.width | MeasureSpec.EXACTLY, lp.height | MeasureSpec.EXACTLY);
            }
        }
    }

    @Override
    public void addView(View child) {
    	super.addView(child);
        // Keeps one cellTargets entry per appended child, starting at -1 (home slot).
        cellTargets.add(-1);
    }

    @Override
    public void removeViewAt(int index) {
    	super.removeViewAt(index);

    	// Only grid children have a cellTargets entry, so removing a head child leaves the list
    	// alone.
    	if (index >= headCount) {
    		cellTargets.remove(index - headCount);
    	}
    	else {};
    }

    /**
     * Height of the head view including its vertical margins, or 0 with no head view; every row is
     * offset by it.
     */
    private int getHeadviewHeight() {
    	if (headView != null) {
    		MarginLayoutParams hlplp = (MarginLayoutParams)headView.getLayoutParams();
    		return hlplp.height + hlplp.topMargin + hlplp.bottomMargin;
    	}
    	return 0;
    }

    private int getHeadviewWidth() {
    	if (headView != null) {
    		MarginLayoutParams hlplp = (MarginLayoutParams)headView.getLayoutParams();
    		return hlplp.width + hlplp.leftMargin + hlplp.rightMargin;
    	}
    	return 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Heads are placed at their margins, shifted up by scrollOffset; grid children go to
        // getCellOrigin, except the dragged one, which onTouch places under the finger.
        for (int i = 0; i < getChildCount(); i++) {
            if (i < headCount) {
            	View childView1 = getChildAt(i);
            	MarginLayoutParams hlp = (MarginLayoutParams)headView.getLayoutParams();
            	headView.layout(hlp.leftMargin, hlp.topMargin - (scrollOffset), hlp.leftMargin + hlp.width, hlp.topMargin - (scrollOffset) + hlp.height);
            }
            else {
                if (i - headCount != dragIndex) {
                        Point p = getCellOrigin(i - headCount);
                        View childView = getChildAt(i);
						childView.layout(p.x, p.y, p.x + itemWidth, p.y + itemHeight);
                }
            }
        }
    }



    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // While dragging, the dragged child is drawn last and each later child moves up one slot,
        // e.g. 5 children, no heads, dragIndex 1 gives the order 0, 2, 3, 4, 1.
        if (dragIndex != -1) {
            if (i == childCount - 1) {
                return dragIndex + headCount;
            } else if (i >= dragIndex + headCount) {
                return i + 1;
            }
        }
        return i;
    }

    /**
     * Maps a view-space point to a grid index, adding scrollOffset to y; returns -1 in spacing
     * gaps, outside the columns or past the last item.
     */
    public int indexAt(int x, int y) {
    	// x 坐标 第几列
    	int columnIndex = columnAt(x);
    	// y 坐标 第几行（含滚动偏移像素）
        int rowIndex = rowAt(y + scrollOffset);
        int targetIndex = -1;

        if (!(columnIndex == -1 || rowIndex == -1)) {
        	targetIndex = columnIndex + rowIndex * columns;
        	if (!(targetIndex < getChildCount() - headCount)) {
        		targetIndex = -1;
        	}
        }

        return targetIndex;
    }

	/**
	 * Steps across the columns one item width plus spacing at a time. With spacing 10, width 100
	 * and x 125, the 115 left is not under 100, and 115 - 110 = 5 gives column 1. With x 115, the
	 * walk reaches -5 and returns -1, because the point lies in a gap.
	 */
	protected int columnAt(int x) {
		int originX = x - horizontalSpacing;
		int rx = 0;
		int targetColumn = -1;

		while (originX > 0 && rx < columns) {

			if (originX < itemWidth) {
				targetColumn = rx;
				break;
			}

			originX -= itemWidth + horizontalSpacing;
			++rx;
		}

		return targetColumn;
	}

	/**
	 * Same walk over rows after removing the head height; rows are not bounded here, so indexAt
	 * drops rows past the last item.
	 */
	protected int rowAt(int y) {
		int originY = y - getHeadviewHeight() - verticalSpacing;
		int ry = 0;
		int targetRow = -1;

		while (originY > 0) {

			if (originY < itemHeight) {
				targetRow = ry;
				break;
			}

			originY -= itemHeight + verticalSpacing;
			++ry;
		}

		return targetRow;
	}

    protected int getDropIndex(final int originX, final int originY) {
        int currentIndex = findDropIndex(originX, originY);
        // With a fixed last item, hovering over it targets the slot before, so the last item keeps
        // its place.
        if (lastFixed && currentIndex == getGridChildCount() - 1) {
            currentIndex = currentIndex - 1;
        }
    	return currentIndex;
    }
    protected int findDropIndex(final int originX, final int originY) {
    	int currentIndex = -1;

    	// Only checks when y lands on a row, not in a vertical gap.
    	if (rowAt(originY + scrollOffset) != -1) {
    		if (indexAt(originX, originY) != -1) {
    			currentIndex = indexAt(originX, originY);
    		}
    		else {
    			// In a horizontal gap, probes a quarter item width to each side. A right neighbour
    			// is used as is, otherwise the left neighbour plus one. One is then taken off when
    			// the dragged item lies before it, matching the shift of later items once the
    			// dragged one leaves its slot. E.g. dragIndex 0 between cells 1 and 2: the right
    			// probe gives 2, and the result is 1.
    			int offsetLeft = indexAt(originX - (itemWidth / 4), originY);
    			int offsetRight = indexAt(originX + (itemWidth / 4), originY);

    			if ((offsetLeft != -1) || (offsetRight != -1)) {
    				currentIndex = offsetRight > -1 ? offsetRight : offsetLeft > -1 ? offsetLeft + 1 : -1;
    				currentIndex = dragIndex < currentIndex ? currentIndex - 1 : currentIndex;
    			}
    		}
    	}

    	return currentIndex;
    }

    /**
     * E.g. 2 columns, index 3 is column 1, row 1: x = hs + (iw + hs), y = vs + (ih + vs) -
     * scrollOffset + head height.
     */
    protected Point getCellOrigin(int index) {
		int offsetColumn = index % columns;
		int offsetRow = index / columns;
        return new Point(horizontalSpacing + offsetColumn * (itemWidth + horizontalSpacing), verticalSpacing + offsetRow * (itemHeight + verticalSpacing) - scrollOffset + getHeadviewHeight());
    }

    private DragGridListener itemClickListener;
    /**
     * Grid item单击事件
     * @param v 根view
    **/
    @Override
    public void onClick(View v) {
        if (!clickEnabled) {
            return;
        }
        // The outside listener runs on every accepted click, before the grid's own handling.
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        if (editMode) {
        	boolean buttonHit = false;
        	// The close button is looked up inside the item under the down point. Its outer rect
        	// is widened 5 px left and top and 10 px right and bottom before the hit test. A view
        	// with that id that is not a YkImageView throws ClassCastException.
        	if (getLastGridIndex() != -1) {
	        	View closeButton = getGridChild(getLastGridIndex()).findViewById(closeButtonId);
	        	if (closeButton != null) {
	            	Rect hitRect = ((YkImageView)closeButton).getOuterRect(this);
	            	hitRect.left -= 5;
	            	hitRect.top -= 5;
	            	hitRect.right += 10;
	            	hitRect.bottom += 10;
	            	if (hitRect.contains(touchX, touchY)) {
	            		buttonHit = true;
	            	}
	            	else {};
	            }
	            else {};
        	}
        	else {};

        	// A close-button hit reports onDragEnd for that item; any other click while editing
        	// leaves edit mode.
        	if (buttonHit) {
        		int index = getLastGridIndex();
            	if (itemClickListener != null && index != -1) {
                    itemClickListener.onDragEnd(this, getGridChild(index), index);
                }
            } else {
                setEditMode(false);
            }
        }
        else {
        	// Outside edit mode, a click on an item reports onDragStart with it.
        	if (itemClickListener != null && getLastGridIndex() != -1) {
                itemClickListener.onDragStart(this, getGridChild(getLastGridIndex()), getLastGridIndex());
            }
        }
    }

    /**
     * Converts a grid index to its child view by skipping the head children.
     */
    public View getGridChild(int index) {
        return getChildAt(headCount + index);
    }

    @Override
    public boolean onLongClick(View v) {
        if (!clickEnabled) {
            return false;
        }
        // Starts a drag on the item under the down point unless dragging is disabled or it is the
        // fixed last child; returning true consumes the long press.
        if (getLastGridIndex() != -1 && dragEnabled && !(lastFixed && getLastGridIndex() + headCount == getChildCount() - 1)) {
            dragIndex = getLastGridIndex();
            startDragAnimation();
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	return shouldIntercept(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	return dispatchTouch(ev);
    }

    /**
     * 触摸事件分发
     * @param ev 目标对象
     * @return 是否并拦截
    **/
    public boolean dispatchTouch(MotionEvent ev) {
    	return super.onTouchEvent(ev);
    }

    /**
     * Intercepts a child's moves only once the gesture is locked vertical; a horizontal lock
     * leaves all later moves to the children.
     */
    public boolean shouldIntercept(MotionEvent ev) {
    	int action = ev.getAction();
    	boolean shouldIntercept = false;

		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			scrollDirection = 0;
			downY = ev.getY();
			downX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			if (scrollDirection == 1) {
				break;
			}
			else if (scrollDirection == -1) {
				shouldIntercept = true;
				break;
			}
			else {}

			float currentX = ev.getX();
			int dx = (int)Math.abs(currentX - downX);
			boolean XDiffMoreThanSlop = (dx > touchSlop);

			float currentY = ev.getY();
			int dy = (int)Math.abs(currentY - downY);
			boolean YDiffMoreThanSlop = (dy > touchSlop);

			// Crossing the slop on an axis re-anchors that axis, and the lock goes to whichever
			// delta is larger, e.g. dx 12, dy 5 with slop 8 locks horizontal; on a tie the
			// horizontal check wins.
			if (XDiffMoreThanSlop) {
				if (dx >= dy) {
					scrollDirection = 1;
				}
				else {};
				downX = currentX;
			}
			else {}
			if (YDiffMoreThanSlop) {
				if (dy > dx) {
					scrollDirection = -1;
				}
				else {};
				downY = currentY;
			}
			else {}

			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			scrollDirection = 0;
			break;
		default:
			break;
		}

    	return shouldIntercept;
    }

    @SuppressLint("WrongCall")
	@Override
    public boolean onTouch(View v, MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK & MotionEvent.ACTION_MASK) {
            // Records the down point and re-enables clicks for the new gesture.
            case MotionEvent.ACTION_DOWN:
                clickEnabled = true;
                lastX = (int)ev.getX();
                lastY = (int)ev.getY();
                touchX = (int)ev.getX();
                touchY = (int)ev.getY();
                touching = true;
                pressed = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pressed) {
                	;
                }
                else {}

                // Positive when the finger moved up, which scrolls the content up.
                int deltaY = lastY - (int)ev.getY();
                if (dragIndex != -1) {
                    int centerX = (int)ev.getX();
                    int centerY = (int)ev.getY();
                    final float scale = 1.2f;
                    // Lays the dragged child out at 1.2 times its size, centred on the finger,
                    // e.g. width 100 at x 200 spans 140 to 260.
                    int left = Math.round(centerX - itemWidth * scale * 0.5f);
                    int top = Math.round(centerY - itemHeight * scale * 0.5f);
                    int right = Math.round(left + itemWidth * scale);
                    int bottom = Math.round(top + itemHeight * scale);
                    getChildAt(dragIndex + headCount).layout(left, top, right, bottom);
                    applyScaleToTree(getChildAt(dragIndex + headCount), 1.2f, true, true);

                    int hoverIndex = getDropIndex(centerX, centerY);
                    // Re-animates only when the hover slot changes; hovering over no slot keeps
                    // the last drop target.
                    if (dropIndex != hoverIndex && hoverIndex != -1) {
                        animateReorder(hoverIndex);
                        dropIndex = hoverIndex;
                    }
                } else {
                	// Not dragging: the move scrolls, clampScroll limits overscroll, and the grid
                	// is re-laid out at once.
                	scrollOffset += deltaY;
                	clampScroll();
                	onLayout(true, getLeft(), getTop(), getRight(), getBottom());
                }
                lastX = (int)ev.getX();
                lastY = (int)ev.getY();
                // The last delta becomes the fling speed that scrollRunnable picks up after
                // release.
                velocity = deltaY;

                if (Math.abs(touchY - (int)ev.getY()) > 8) {
                    clickEnabled = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // On release, a drag commits if a drop target was seen; otherwise the item returns
                // to its own cell.
                if (dragIndex != -1) {
                	View childView = getChildAt(dragIndex + headCount);
                    applyScaleToTree(childView, 1f, true, false);
                    if (dropIndex != -1) {
                    	// commit reorder
                        commitReorder();
                    } else {
                        Point oldPos = getCellOrigin(dragIndex);
                        // set the position to grid default
						childView.layout(oldPos.x, oldPos.y, oldPos.x + itemWidth, oldPos.y + itemHeight);
                    }
                    childView.clearAnimation();
                    dropIndex = -1;
                    dragIndex = -1;
                }
                touching = false;
                pressed = false;
                break;
        }
        // True only while a drag is still active after this event, so the touch is consumed only
        // during a drag.
        return dragIndex != -1;
    }

    private void applyScaleToTree(View v, float scale, boolean excludeRoot, boolean excludeCloseButton) {
    	if (!excludeRoot && hiddenIds.contains(v.getId())) {
    		;
    	} else {};

		if (v.getId() == closeButtonId && closeButtonId != -1) {
            YkImageView closeButton = (YkImageView)v;
        }
    	try {
	        ViewGroup vg = (ViewGroup)v;
	        for (int i = 0; i < vg.getChildCount(); ++i) {
	        	View c = vg.getChildAt(i);
	        	applyScaleToTree(c, scale, false, excludeCloseButton);
	        }
    	}
    	catch (ClassCastException cce) {
    		;
    	}
    }

    /**
     * Fades every grid item's close button in or out over 200 ms, keeping the end state; does
     * nothing if the mode is unchanged.
     */
    private void setEditMode(boolean edit) {
    	if (edit == editMode) {
    		return;
    	} else {};
    	editMode = edit;

        for (int i = 0; i < getChildCount(); i++) {
        	if (i < headCount) {
        		continue;
        	}
        	else {};

            View childView1 = getChildAt(i);

            if (closeButtonId != -1) {
            	YkImageView closeButton = (YkImageView)childView1.findViewById(closeButtonId);
            	if (closeButton != null) {
	            	// The dragged item's close button only loses its animation instead of fading.
	            	if (dragIndex != -1 && i == headCount + dragIndex) {
	            		closeButton.clearAnimation();
	            	}
	            	else {
	            		// An item whose close button is not yet measured is measured first with
	            		// UNSPECIFIED specs (0).
	            		if (!(closeButton.getMeasuredHeight() > 0 && closeButton.getMeasuredWidth() > 0)) {
	            			childView1.measure(0, 0);
	            		}
	            		else {}

	            		AlphaAnimation closeAlpa = null;
	            		if (edit) {
	            			closeAlpa = new AlphaAnimation(0f, 1f);
	            		}
	            		else {
	            			closeAlpa = new AlphaAnimation(1f, 0f);
	            		}
	            		closeAlpa.setDuration(200);
	            		closeAlpa.setFillEnabled(true);
		            	closeAlpa.setFillAfter(true);

		            	closeButton.clearAnimation();
		            	closeButton.startAnimation(closeAlpa);
	            	}
            	}
            	else {};
            }
            else {};
        }
    }

    /**
     * Enters edit mode and lays the dragged child out 1.2 times larger around its cell centre,
     * e.g. width 100 grows by 20, so left moves 10 px. It then animates the child up from its old
     * visual size while fading it to 0.75 alpha.
     */
    protected void startDragAnimation() {
        View dragged = getChildAt(dragIndex + headCount);
        if (dragged == null) {
            return;
        }

        setEditMode(true);

        Point oldCenter = new Point(Math.round((dragged.getLeft() + dragged.getRight()) / 2f), Math.round((dragged.getTop() + dragged.getBottom()) / 2f));

        final float scale = 1.2f;
        int left = Math.round(getCellOrigin(dragIndex).x - itemWidth * (scale - 1) * 0.5f);
        int top = Math.round(getCellOrigin(dragIndex).y - itemHeight * (scale - 1) * 0.5f);
        int right = Math.round(left + itemWidth * scale);
        int bottom = Math.round(top + itemHeight * scale);
        dragged.layout(left, top, right, bottom);
        applyScaleToTree(dragged, scale, true, true);

        Point newCenter = new Point(Math.round((dragged.getLeft() + dragged.getRight()) / 2f), Math.round((dragged.getTop() + dragged.getBottom()) / 2f));

        AnimationSet anims = new AnimationSet(true);
        // Starting at 1/scale about the enlarged view's centre makes the animation begin at the
        // cell's original size.
        ScaleAnimation scaleAnim = new ScaleAnimation(1/scale, 1f, 1/scale, 1f, itemWidth * scale * 0.5f, itemHeight * scale * 0.5f);
        scaleAnim.setDuration(200);
        AlphaAnimation alphadragged = new AlphaAnimation(1f, 0.75f);
        alphadragged.setDuration(200);
        anims.addAnimation(scaleAnim);
        anims.addAnimation(alphadragged);
        anims.setFillEnabled(true);
        anims.setFillAfter(true);
        dragged.clearAnimation();
        dragged.startAnimation(anims);
    }

    /**
     * Shifts the items between the old and new drag positions by one slot, e.g. with old 1 and new
     * 3, items 2 and 3 head for slots 1 and 2; every other item heads back to its own slot.
     */
    protected void animateReorder(int newPosition) {
        int oldPosition = dragIndex;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headView) {
            	continue;
            }
            else {};
            if (i - headCount == oldPosition) {
                continue;
            }

            int delta = 0;
            if (oldPosition < newPosition) { // move to right
                if (i - headCount >= oldPosition + 1 && i - headCount <= newPosition) {
                    delta--;
                }
            } else if (newPosition < oldPosition) { // move to left
                if (i - headCount >= newPosition && i - headCount < oldPosition) {
                    delta++;
                }
            }

            int newPos = i + delta - headCount;

            // Each animation starts from where the item was last sent, so successive hovers chain
            // without jumps; items already aimed at the right slot are skipped.
            int oldPos1 = (cellTargets.get(i - headCount) != -1) ? cellTargets.get(i - headCount) : (i - headCount);

            if (oldPos1 == newPos) {
                continue;
            }
            Point oldXY = getCellOrigin(oldPos1);
            Point newXY = getCellOrigin(newPos);

            // Offsets are relative to the child's laid-out position, which stays at its own cell
            // while only the animation moves it.
            Point oldOffset = new Point(-(child.getLeft() - oldXY.x), -(child.getTop() - oldXY.y));
            Point newOffset = new Point(-(child.getLeft() - newXY.x), -(child.getTop() - newXY.y));

            TranslateAnimation translate = new TranslateAnimation(Animation.ABSOLUTE, oldOffset.x , Animation.ABSOLUTE , newOffset.x ,
                    Animation.ABSOLUTE, oldOffset.y, Animation.ABSOLUTE, newOffset.y);
            translate.setDuration(200);
            translate.setFillEnabled(true);
            translate.setFillAfter(true);
            child.clearAnimation();
            child.startAnimation(translate);
            // Records the target so cellTargets matches the running animation.
            cellTargets.set(i - headCount, newPos);
        }
    }

    @SuppressLint("WrongCall")
	protected void commitReorder() {
        int from = dragIndex, to = dropIndex;
        if (rearrangeListener != null) {
        	rearrangeListener.onBoundsChanged(from, to, from + headCount, to + headCount);
        }
        ArrayList<View> items = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++) {
        	// Clearing each animation drops the fill-after offsets from animateReorder before the
        	// views are re-added.
        	getChildAt(i).clearAnimation();
            items.add(getChildAt(i));
        }
        this.removeAllViews();

        // Moves the dragged view one slot at a time by adjacent swaps, e.g. from 1 to 3 swaps 1-2,
        // then 2-3; a target equal to the list size appends the view instead.
        while (from != to) {
            if (to + headCount == items.size()) {
                items.add(items.remove(from + headCount));
                from = to;
            }
            else {
                if (from < to) {
                    Collections.swap(items, from + headCount, from + headCount + 1);
                    from++;
                }
                else if (from > to) {
                    Collections.swap(items, from + headCount, from + headCount - 1);
                    from--;
                }
            }
        }
        // the dragged item now sits at its drop position
        dragIndex = from;
        // Re-adding goes through addView, and each grid entry of cellTargets is reset to -1, so no
        // item keeps an old target.
        for (int i = 0; i < items.size(); i++) {
            addView(items.get(i));
            if (i >= headCount) {
            	cellTargets.set(i - headCount, -1);
            }
        }
        onLayout(true, getLeft(), getTop(), getRight(), getBottom());
    }

    /**
     * Sets a hard limit at a third of the height beyond either end, which also stops the fling.
     * Within 3 px of an edge the offset snaps to it. After release it closes a third of the gap
     * per call, e.g. -30 becomes -20, or 530 becomes 520 at max 500.
     */
    protected void clampScroll() {
    	int stretch = getHeight() / 3;
        int max = Math.max(getMaxScroll(), 0);

        if (scrollOffset < -stretch) {
            scrollOffset = -stretch;
            velocity = 0;
            return;
        } else if (scrollOffset > max + stretch) {
            scrollOffset = max + stretch;
            velocity = 0;
            return;
        }
        if (scrollOffset < 0) {
            if (scrollOffset >= -3) {
                scrollOffset = 0;
            } else if (!touching) {
                scrollOffset -= scrollOffset / 3;
            }
        } else if (scrollOffset > max) {
            if (scrollOffset <= max + 3) {
                scrollOffset = max;
            } else if (!touching) {
                scrollOffset += (max - scrollOffset) / 3;
            }
        }
    }

    /**
     * Children after the head views.
     */
    public int getGridChildCount() {
        return getChildCount() - headCount;
    }

    /**
     * Content height minus view height. The rows are the ceiling of items over columns, with
     * spacing above each row and below the last, plus the head. E.g. 5 items, 2 columns, item
     * height 100, spacing 10 and view 300 give 3 rows: 300 + 40 - 300 = 40. The result is negative
     * when the content is shorter than the view.
     */
    protected int getMaxScroll() {
        int rowCount = (getGridChildCount() + columns - 1) / columns;
        return rowCount * itemHeight + (rowCount + 1) * verticalSpacing - getHeight() + getHeadviewHeight();
    }

	/**
	 * Grid index under the down point of the current or last touch, or -1.
	 */
	public int getLastGridIndex() {
		return indexAt(touchX, touchY);
	}

	public void setOnRearrangeListener(BoundsListener listener) {
		rearrangeListener = listener;
	}

	public void setOnItemClickListener(DragGridListener listener) {
		itemClickListener = listener;
	}
}
