/*
 * Routes a relative layout's drawing, layout params, pressed state, touch and measuring through
 * two helpers. A YkLayoutAttrs supplies border drawing and size rules applied after measuring, and
 * a SwipeDetector may take touches away from children. Measuring can be cut short when the specs,
 * visibility and child count match the previous pass, and refresh clears the remembered specs so
 * the next pass runs in full.
 */
package com.selneria.yuikemall.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.HashSet;

/**
 * RelativeLayout that adds border and background drawing through borderHelper, swipe interception
 * and a measure shortcut. borderHelper exists only when created with attributes, and
 * setCornerRadius and setBorderWidth do nothing without it.
 */
public class YkRelativeLayout extends RelativeLayout implements Refreshable, GestureListener {
	
	
	
	private YkLayoutAttrs borderHelper = null;
	public YkRelativeLayout(Context context) {
		super(context);
	}
	
	public YkRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(borderHelper == null)
			borderHelper = new YkLayoutAttrs(context, attrs, this, getBackground());
	}
	
	public YkRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if(borderHelper == null)
			borderHelper = new YkLayoutAttrs(context, attrs, this, getBackground());
	}
	
	@Override
	public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
		if(borderHelper != null){
			borderHelper.applyLayoutAttrs(params, this);
		}
		super.setLayoutParams(params);
	}
	
	public void setCornerRadius(int pxs){
		if(borderHelper != null)
			borderHelper.setPressedDrawable(this, pxs);
	}

	public void setBorderWidth(int pxs){
		if(borderHelper != null)
			borderHelper.setBackgroundDrawable(this, pxs);
	}
	
	public void setOnDrawBeforeSuper(boolean para){
		if(borderHelper!=null){
			borderHelper.setEnabled(para);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// With the helper enabled its backgrounds are drawn before the layout's own content,
		// otherwise after it; tip borders are always drawn last, on top.
		if(borderHelper != null && borderHelper.isEnabled()){
			borderHelper.drawBackgrounds(canvas, getWidth(), getHeight());
		}
		
		super.onDraw(canvas);

		if(borderHelper != null && !borderHelper.isEnabled()){
			borderHelper.drawBackgrounds(canvas, getWidth(), getHeight());
		}
		if(borderHelper != null){
		    borderHelper.drawTipBorders(canvas, getWidth(), getHeight());
		}
	}

	public void setBorderTag(boolean left, boolean top, boolean right, boolean bottom) {
		if(borderHelper != null){
			borderHelper.setFlags(this, left, top, right, bottom);
		}
	}
	
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Redraws only when the helper reports that the new drawable state changed something.
		if(borderHelper != null && borderHelper.setDrawableState(getDrawableState())){
			postInvalidate();
		}
	}
	
	private HashSet<Integer> ignoredPressedIds = null;
	@Override
	protected void dispatchSetPressed(boolean pressed) {
		if(ignoredPressedIds == null){
			super.dispatchSetPressed(pressed);
		}
		else{
			for(int i=0;i<getChildCount(); i++){
				View childAt = getChildAt(i);
				if(ignoredPressedIds.contains(childAt.getId())){
					// do nothing
				}
				else{
					childAt.setPressed(pressed);
				}
			}
		}
	}
	
	//////////////////////////////////
	
	private final SwipeDetector swipeHelper = new SwipeDetector(this);
	public void setSwipeTag(boolean verticalSwipe, boolean horizSwipe, boolean postponeEvent) {
		swipeHelper.setFlags(verticalSwipe, horizSwipe, postponeEvent);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Once the swipe detector claims the gesture, the children stop getting its events and
		// onTouchEvent below handles the rest.
		if(swipeHelper.interceptTouch(ev)){
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	private final PointF touchPoint = new PointF();
	/**
	 * Returns a copy, so callers cannot change the recorded point, which is the last position seen
	 * by onTouchEvent in this view's coordinates.
	 */
	public PointF getTouchPoint() {
		return new PointF(touchPoint.x, touchPoint.y);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		touchPoint.set(ev.getX(), ev.getY());
		if(swipeHelper.handleTouch(ev)){
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private int lastWidthSpec = Integer.MIN_VALUE, lastHeightSpec = Integer.MIN_VALUE;
	private long lastMeasureKey = Integer.MIN_VALUE;
	@Override
	public void refresh() {
		if(lastWidthSpec != Integer.MIN_VALUE){
			lastWidthSpec = Integer.MIN_VALUE;
			lastHeightSpec = Integer.MIN_VALUE;
			for(int i=getChildCount()-1; i>=0; i--){
				final View childAt = getChildAt(i);
				if(childAt.getVisibility() != View.GONE){
					YkLayoutAttrs.refreshTree(childAt);
				}
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(borderHelper != null && !borderHelper.antialias){
			// Visibility XOR child count is used as the measure key. VISIBLE is 0, so a visible
			// layout with 3 children gets key 3, and adding a child or hiding the layout changes
			// the key.
			final long tmpkey = getVisibility() ^ (long)getChildCount();
			if(lastMeasureKey != tmpkey || lastWidthSpec != widthMeasureSpec || heightMeasureSpec != lastHeightSpec){
				lastWidthSpec = widthMeasureSpec;
				lastHeightSpec = heightMeasureSpec;
				lastMeasureKey = tmpkey;
			}
			else{
				// 尺寸参数未变化时，按子视图已有尺寸重新测量
				for(int i=getChildCount()-1; i>=0; i--){
					final View childAt = getChildAt(i);
					if(childAt.getVisibility() != View.GONE){
						int w = MeasureSpec.makeMeasureSpec(childAt.getMeasuredWidth(), MeasureSpec.EXACTLY);
						int h = MeasureSpec.makeMeasureSpec(childAt.getMeasuredHeight(), MeasureSpec.EXACTLY);
						childAt.measure(w, h);
					}
				}
				setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
				return;
			}
		}
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		
		// The size rules run in order, and each one sees the result of the one before. For
		// example, a height of 300 with maxSize 1.5 gives width 200; a later minSize of 0.5 then
		// sets height 100 from that width.
		if(borderHelper != null){
			int w = getMeasuredWidth();
			int h = getMeasuredHeight();
			if(borderHelper.maxSize != null){
				w = (int) Math.round(h*1.0/borderHelper.maxSize);
				setMeasuredDimension(w, getMeasuredHeight());
			}
			if(borderHelper.minSize != null){
				h = (int) Math.round(w*borderHelper.minSize);
				setMeasuredDimension(getMeasuredWidth(), h);
			}
			// These rules copy or take the larger of a sibling's measured width or height; the
			// sibling is found by id through the parent, which must be a ViewGroup.
			if(borderHelper.secondResId > 0){
				int tmpid = borderHelper.secondResId;
				View tmpview = ((ViewGroup)getParent()).findViewById(tmpid);
				setMeasuredDimension(tmpview.getMeasuredWidth(), getMeasuredHeight());
			}
			if(borderHelper.backgroundResId > 0){
				int tmpid = borderHelper.backgroundResId;
				View tmpview = ((ViewGroup)getParent()).findViewById(tmpid);
				setMeasuredDimension(getMeasuredWidth(), tmpview.getMeasuredHeight());
			}
			if(borderHelper.fourthResId > 0){
				int tmpid = borderHelper.fourthResId;
				View tmpview = ((ViewGroup)getParent()).findViewById(tmpid);
				setMeasuredDimension(Math.max(tmpview.getMeasuredWidth(), getMeasuredWidth()), getMeasuredHeight());
			}
			if(borderHelper.thirdResId > 0){
				int tmpid = borderHelper.thirdResId;
				View tmpview = ((ViewGroup)getParent()).findViewById(tmpid);
				setMeasuredDimension(getMeasuredWidth(), Math.max(tmpview.getMeasuredHeight(), getMeasuredHeight()));
			}
			// Sets a floor on the width: a smaller measured width is raised to the helper's value.
			if(borderHelper.measuredWidth > 0){
				if(getMeasuredWidth() < borderHelper.measuredWidth){
					setMeasuredDimension(borderHelper.measuredWidth, getMeasuredHeight());
				}
			}
			
		}
	}

	/**设置点击监听时同步可点击状态*/
	@Override
	public void setOnClickListener(OnClickListener l) {
		// Clickability follows the listener, so passing null also makes the layout non-clickable.
		super.setOnClickListener(l);
		setClickable(l != null);
	}
}
