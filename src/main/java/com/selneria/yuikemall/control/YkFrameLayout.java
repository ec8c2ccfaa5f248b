/*
 * A FrameLayout that hands its attribute styling, background and border drawing, and measurement
 * adjustments to a YkLayoutAttrs built from the XML attributes. A SwipeDetector sees touch events
 * before the normal handling does. onMeasure can reuse its last result while the measure specs and
 * a child-state key stay the same. refresh clears that cache and refreshes each visible child
 * tree, so the next pass measures again. After the normal measure, styler values can override the
 * size from a ratio, from sibling views found by id in the parent, or from a minimum width.
 */
package com.selneria.yuikemall.control;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selneria.AppCore;

public class YkFrameLayout extends FrameLayout implements Refreshable, GestureListener {
	public YkFrameLayout(Context context) {
		super(context);
	}
	
	/**
	 * Stays null when the view is built from code with only a Context, which is why each use
	 * checks it.
	 */
	private YkLayoutAttrs styler = null;

	public YkFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (styler == null) {
			styler = new YkLayoutAttrs(context, attrs, this, this.getBackground());
		}
	}
	

	public YkFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (styler == null) {
			styler = new YkLayoutAttrs(context, attrs, this, this.getBackground());
		}
	}

	@Override
	public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
		if (styler != null) {
			styler.applyLayoutAttrs(params, this);
		}
		super.setLayoutParams(params);
	}

	/**
	 * Sets the pressed drawable through styler, then multiplies the padding values by
	 * AppCore.getScale and rounds them, so 10 at scale 1.5 becomes 15. Needs a non-null styler, so
	 * the view must have been built with attributes.
	 */
	public void setScaledPadding(int layoutResId, int i0, int i1, int i2, int i3) {
		styler.setPressedDrawable(this, layoutResId);
		float scale = AppCore.getScale();
		setPadding(Math.round(i0 * scale), Math.round(i1 * scale), Math.round(i2 * scale), Math.round(scale * i3));
	}

	/**
	 * Chooses whether styler draws its backgrounds before super.onDraw or after it.
	 */
	public void setOnDrawBeforeSuper(boolean v) {
		if (styler != null) {
			styler.setEnabled(v);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Backgrounds are drawn once, on one side of super.onDraw depending on styler.isEnabled,
		// and tip borders always come last.
		if (styler != null && styler.isEnabled()) {
			styler.drawBackgrounds(canvas, getWidth(), getHeight());
		}
		super.onDraw(canvas);
		if (styler != null && !styler.isEnabled()) {
			styler.drawBackgrounds(canvas, getWidth(), getHeight());
		}
		if (styler != null) {
			styler.drawTipBorders(canvas, getWidth(), getHeight());
		}
	}
	
	public void setBorderTag(boolean top, boolean right, boolean bottom, boolean left) {
		if (styler != null) {
			styler.setFlags(this, top, right, bottom, left);
		}		
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Repaints only when styler reports that the new drawable state changed something.
		if (styler != null && styler.setDrawableState(getDrawableState())) {
			this.postInvalidate();
		}
	}
	
	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
		// Keeps clickability tied to having a listener, so passing null also makes the view not
		// clickable.
		this.setClickable(l != null);
	}
	
	private final SwipeDetector swipeHandler = new SwipeDetector(this);
	public void setSwipeTag(boolean home, boolean left, boolean right) {
		swipeHandler.setFlags(home, left, right);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The swipe detector sees every touch first, and returning true here takes the gesture
		// away from the children.
		if (swipeHandler.interceptTouch(ev)) {
			return true;
		}
		
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (swipeHandler.handleTouch(event)) {
			return true;
		}
		
		return super.onTouchEvent(event);
	}

	private int lastWidthSpec = Integer.MIN_VALUE;
	private int lastHeightSpec = Integer.MIN_VALUE;
	@Override
	public void refresh() {
		// Nothing is cached, so there is nothing to clear, and the child trees are not refreshed
		// either.
		if (lastWidthSpec == Integer.MIN_VALUE) return;
		lastWidthSpec = Integer.MIN_VALUE;
		lastHeightSpec = Integer.MIN_VALUE;
		for (int i = this.getChildCount() - 1; i >= 0; i--) {
			View child = this.getChildAt(i);
			if (child.getVisibility() == View.GONE) continue;
			YkLayoutAttrs.refreshTree(child);
		}
	}
	
	/**
	 * Key for the measure cache, built from child count XOR visibility: 3 children and VISIBLE (0)
	 * give 3. It starts at Integer.MIN_VALUE so the first pass never matches.
	 */
	private long lastChildState = Integer.MIN_VALUE;
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The cache is used only when styler exists and styler.antialias is false; any other view
		// measures in full on every pass.
		if (styler != null && !styler.antialias) {
			// Reuse the previous measurement while specs and child state are unchanged
			long thisChildState = (this.getChildCount() ^ this.getVisibility());
			// On a hit, each visible child is re-measured at exactly its previous size and this
			// view keeps its previous measured size, so FrameLayout's own measuring is skipped.
			if (this.lastChildState == thisChildState && lastWidthSpec == widthMeasureSpec && heightMeasureSpec == lastHeightSpec) {
				for (int i = this.getChildCount() - 1; i >= 0; i--) {
					View child = this.getChildAt(i);
					if (child.getVisibility() == View.GONE) continue;
					child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
							MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
				}
				setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
				return;
			}
			// Remember this pass's specs and key so an identical next pass can take the shortcut
			// above.
			lastWidthSpec = widthMeasureSpec;
			lastHeightSpec = heightMeasureSpec;
			lastChildState = thisChildState;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		if (styler != null) {
			getMeasuredWidth();
			getMeasuredHeight();
			// Width becomes height divided by maxSize, so height 300 with 1.5 gives width 200.
			if (styler.maxSize != null) {
				double ratio = styler.maxSize;
				setMeasuredDimension((int)Math.round(1.0d * getMeasuredHeight() / ratio), getMeasuredHeight());
			}
			// Runs after the maxSize step, so it uses any width set there; height becomes minSize
			// times width, so width 200 with 0.5 gives 100.
			if (styler.minSize != null) {
				int h = (int)Math.round(styler.minSize * getMeasuredWidth());
				setMeasuredDimension(getMeasuredWidth(), h);
			}
			// The id steps look up siblings through the parent, which must be a ViewGroup holding
			// that id, and copy their current measured size. secondResId copies width and
			// backgroundResId copies height, while fourthResId and thirdResId keep the larger of
			// the sibling's and this view's width or height.
			if (styler.secondResId > 0) {
				View v2 = ((ViewGroup)this.getParent()).findViewById(styler.secondResId);
				int w = v2.getMeasuredWidth();
				int h = getMeasuredHeight();
				setMeasuredDimension(w, h);
			}
			if (styler.backgroundResId > 0) {
				View v3 = ((ViewGroup)this.getParent()).findViewById(styler.backgroundResId);
				int w = getMeasuredWidth();
				int h = v3.getMeasuredHeight();
				setMeasuredDimension(w, h);
			}
			if (styler.fourthResId > 0) {
				View v2 = ((ViewGroup)this.getParent()).findViewById(styler.fourthResId);
				int w = v2.getMeasuredWidth();
				w = Math.max(w, this.getMeasuredWidth());
				int h = getMeasuredHeight();
				setMeasuredDimension(w, h);
			}
			if (styler.thirdResId > 0) {
				View v3 = ((ViewGroup)this.getParent()).findViewById(styler.thirdResId);
				int w = getMeasuredWidth();
				int h = v3.getMeasuredHeight();
				h = Math.max(h, this.getMeasuredHeight());
				setMeasuredDimension(w, h);
			}
			// Last, raises the width to styler.measuredWidth when it is smaller, keeping the
			// height.
			if (styler.measuredWidth > 0 && this.getMeasuredWidth() < styler.measuredWidth) {
				setMeasuredDimension(styler.measuredWidth, getMeasuredHeight());
			}
		}
	}
}
