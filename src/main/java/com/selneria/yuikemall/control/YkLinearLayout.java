/*
 * A LinearLayout whose styling work is handed to a YkLayoutAttrs helper and whose touch handling
 * is first offered to a SwipeDetector. The helper exists only when the view is built with an
 * AttributeSet. With the helper, onDraw paints its backgrounds either before or after the normal
 * drawing, depending on the helper's enabled flag, and then paints its tip borders on top.
 * onMeasure can reuse the previous pass when nothing tracked has changed. It then adjusts the
 * measured size from the helper's ratios, sibling views and a minimum width. refresh() clears that
 * cache for this view and its visible children.
 */
package com.selneria.yuikemall.control;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class YkLinearLayout extends LinearLayout implements Refreshable, GestureListener {
	/**
	 * Stays null for views built through the Context-only constructor, so every helper-dependent
	 * step below is skipped for them.
	 */
	private YkLayoutAttrs attrHelper = null;
	private final SwipeDetector swipeHelper = new SwipeDetector(this);

	public YkLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(attrHelper == null){
			attrHelper = new YkLayoutAttrs(context, attrs, this, getBackground());
		}
	}
	
	public YkLinearLayout(Context context) {
		super(context);
	}
	

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		// The helper edits the params before super stores them, so layout sees the adjusted
		// values.
		if(attrHelper != null){
			attrHelper.applyLayoutAttrs(params, this);
		}
		super.setLayoutParams(params);
	}

	public void setBorderColor(int color) {
		if(attrHelper != null){
			attrHelper.setPressedDrawable(this, color);
		}
	}
	
	public void setBorderWidth(int width) {
		if(attrHelper != null){
			attrHelper.setBackgroundDrawable(this, width);
		}
	}
	
	/**
	 * The flag sets the drawing order in onDraw. True paints the helper backgrounds before
	 * super.onDraw, false paints them after it.
	 */
	public void setOnDrawBeforeSuper(boolean flag) {
		if(attrHelper!=null){
			attrHelper.setEnabled(flag);
		}
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(attrHelper!=null && attrHelper.isEnabled()){
			attrHelper.drawBackgrounds(canvas, getWidth(), getHeight());
		}
		super.onDraw(canvas);
		if(attrHelper!=null && !attrHelper.isEnabled()){
			attrHelper.drawBackgrounds(canvas, getWidth(), getHeight());
		}
		if(attrHelper!=null){
			attrHelper.drawTipBorders(canvas, getWidth(), getHeight());
		}
	}
	
	public void setBorderTag(boolean top, boolean right, boolean bottom, boolean left){
		if(attrHelper != null){
			attrHelper.setFlags(this, top, right, bottom, left);
		}
	}
	
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if(attrHelper != null){
			// Redraws only when the helper reports that the new drawable state changed something
			// it paints.
			if(attrHelper.setDrawableState(getDrawableState())){
				postInvalidate();
			}
		}
	}

	// measure specs and child state of the last full measure pass, used to skip re-measuring
	private int lastWidthSpec = Integer.MIN_VALUE;
	/**
	 * Integer.MIN_VALUE in lastWidthSpec means no cached pass exists. lastChildState holds
	 * visibility XOR child count.
	 */
	private int lastHeightSpec = Integer.MIN_VALUE;
	private long lastChildState = Integer.MIN_VALUE;
	@Override
	public void refresh() {
		// Runs only after a cached pass. It resets the specs so the next onMeasure does a full
		// measure, then walks the non-GONE children through YkLayoutAttrs.refreshTree.
		if(lastWidthSpec!=Integer.MIN_VALUE){
			lastWidthSpec=Integer.MIN_VALUE;
			lastHeightSpec=Integer.MIN_VALUE;
			for(int i=getChildCount()-1;i>=0;i--){
				View view = getChildAt(i);
				if(view.getVisibility()==View.GONE) continue;
				YkLayoutAttrs.refreshTree(view);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure cache is used only with a helper whose antialias is false.
		if(attrHelper!=null && !attrHelper.antialias){
			long childState = getVisibility();
			// Example: VISIBLE (0) with 3 children gives 3, and GONE (8) with 3 children gives 11.
			childState = childState ^ getChildCount();
			if(lastChildState==childState && lastWidthSpec==widthMeasureSpec && heightMeasureSpec==lastHeightSpec){
				// nothing changed: re-measure children at their previous sizes
				for(int i=getChildCount()-1;i>=0;i--){
					View view = getChildAt(i);
					if(view.getVisibility()==View.GONE) continue;
					// Children are still measured, but with EXACTLY specs at their last measured
					// sizes, so their sizes stay put.
					view.measure(MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY));
				}
				setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
				return;
			}
			lastWidthSpec=widthMeasureSpec;
			lastHeightSpec=heightMeasureSpec;
			lastChildState=childState;
		}
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(attrHelper != null){
			int width = getMeasuredWidth();
			int height = getMeasuredHeight();
			// Sets width = height / ratio. For example, a height of 300 with ratio 1.5 gives a
			// width of 200.
			if(attrHelper.maxSize != null){
				double ratio = attrHelper.maxSize;
				width = (int) Math.round(((double)height) * 1.0d / ratio);
				setMeasuredDimension(width, getMeasuredHeight());
			}
			// Uses the width from the step above. A width of 200 with minSize 0.5 gives a height
			// of 100.
			if(attrHelper.minSize != null){
				width = getMeasuredWidth();
				height = (int) Math.round(attrHelper.minSize * ((double)width));
				setMeasuredDimension(width, height);
			}
			
			// The parent must be a ViewGroup that holds this id. The sibling's size is whatever
			// its last measure left. Each later step overrides earlier ones on the same side.
			if(attrHelper.secondResId > 0){
				View view = ((ViewGroup)getParent()).findViewById(attrHelper.secondResId);
				width = view.getMeasuredWidth();
				setMeasuredDimension(width, getMeasuredHeight());
			}
			
			if(attrHelper.backgroundResId > 0){
				View view = ((ViewGroup)getParent()).findViewById(attrHelper.backgroundResId);
				height = view.getMeasuredHeight();
				setMeasuredDimension(getMeasuredWidth(), height);
			}
			
			// Here the sibling's size is only a floor, unlike the plain copies above.
			if(attrHelper.fourthResId > 0){
				View view = ((ViewGroup)getParent()).findViewById(attrHelper.fourthResId);
				width = view.getMeasuredWidth();
				setMeasuredDimension(Math.max(width, getMeasuredWidth()), getMeasuredHeight());
			}
			
			if(attrHelper.thirdResId > 0){
				View view = ((ViewGroup)getParent()).findViewById(attrHelper.thirdResId);
				height = view.getMeasuredHeight();
				setMeasuredDimension(getMeasuredWidth(), Math.max(height, getMeasuredHeight()));
			}
			
			if(attrHelper.measuredWidth > 0){
				if(getMeasuredWidth()<attrHelper.measuredWidth){
					setMeasuredDimension(attrHelper.measuredWidth, getMeasuredHeight());
				}
			}
			
		}
	}

	@Override
	public void setOnClickListener(View.OnClickListener view){
		super.setOnClickListener(view);
		// Clickability follows the listener, so passing null also makes the view non-clickable.
		setClickable(view!=null);
	}
	public void setSwipeTag(boolean needRight, boolean needLeft, boolean needHorizontal) {
		swipeHelper.setFlags(needRight, needLeft, needHorizontal);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// If the swipe helper claims the event, super is never consulted.
		return swipeHelper.interceptTouch(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return swipeHelper.handleTouch(event) || super.onTouchEvent(event);
	}
	
}
