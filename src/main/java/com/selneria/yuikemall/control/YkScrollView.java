/*
 * A scroll view that, when an attribute flag is set, hands each gesture by direction: a drag that
 * passes the touch slop mostly vertically is intercepted and scrolled, and a mostly horizontal one
 * stays with the children until release. The down event of an intercepted gesture went to a child,
 * so onTouchEvent feeds ScrollView a made-up down before the first move. A YkLayoutAttrs helper,
 * present only with attributes, adjusts layout params, keeps a background bitmap and draws item
 * backgrounds behind the first child.
 */
package com.selneria.yuikemall.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.selneria.yuikelib.R;

public class YkScrollView extends ScrollView implements BackgroundImageView {

	public YkScrollView(Context context) {
		super(context);
	}
	
	public YkScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(borderHelper == null)
			borderHelper = new YkLayoutAttrs(context, attrs, this, getBackground());
		readAttributes(context, attrs);
	}
	
	public YkScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if(borderHelper == null)
			borderHelper = new YkLayoutAttrs(context, attrs, this, getBackground());
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.YkScrollView);
		// The flag is read from index 0 of the YkScrollView styleable and defaults to false.
		interceptEnabled = ta.getBoolean(0, interceptEnabled);
		ta.recycle();
	}

	private YkLayoutAttrs borderHelper = null;
	@Override
	public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
		if(borderHelper != null){
			borderHelper.applyLayoutAttrs(params, this);
		}
		super.setLayoutParams(params);
	}
	
	private boolean interceptEnabled = false;//是否开启拦截滚动事件
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(!interceptEnabled){
			return super.onInterceptTouchEvent(ev);
		}
		return interceptTouch(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!interceptEnabled) {
			return super.onTouchEvent(ev);
		}
		return dispatchTouchToSuper(ev);
	}
	
	private boolean touchActive = false;//拦截时用来辅助关键的Move方法的
	
	public boolean dispatchTouchToSuper(MotionEvent ev) {
		
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:{
			touchActive = true;
			break;
		}
		case MotionEvent.ACTION_MOVE:{
			// The first move after interception arrives without a preceding down, so a copy marked
			// ACTION_DOWN primes ScrollView's drag tracking and is then recycled.
			if(!touchActive){//没有按下或接触过，这样在父类中相当于没收到touchDown消息
				MotionEvent down = MotionEvent.obtain(ev);
				down.setAction(MotionEvent.ACTION_DOWN);
				super.onTouchEvent(down);
				down.recycle();
				touchActive = true;
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:{
			touchActive = false;
			break;
		}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Releases the cached bitmap reference when the view leaves the window.
		if(borderHelper != null){
			borderHelper.setCachedBitmap((Bitmap)null);
		}
	}

	@Override
	public void setBackgroundPathSrc(Bitmap bmp) {
		if(borderHelper != null){
			borderHelper.setCachedBitmap(bmp);
		}
		postInvalidate();
	}

	private float downY, downX;
	private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	private int scrollDirection = 0;
	/**
	 * 控制内部元素不处理Touch事件（使用间接事件分发）
	 * @param ev
	 * @return true不分发，false分发
	 */
	public boolean interceptTouch(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:{
			scrollDirection = 0;
			downY = ev.getY();
			downX = ev.getX();
			break;
		}
		case MotionEvent.ACTION_MOVE:{
			if(scrollDirection == 1){
				return false;
			}
			else if(scrollDirection == -1){
				return true;
			}
			float currX = ev.getX();
			// Example with a slop of 16: moves of dx 20 and dy 5 set direction 1 (horizontal); dx
			// 10 and dy 30 set -1. Reaching the slop moves the baseline to the current point, so
			// the next move is measured from there.
			int dx = (int) Math.abs(currX - downX);//dx计算当超出了touchSlop之后，一直计算都是从超出touchSlop之后那个点计算，而不是从按下的像素点计算
			boolean isScollX = dx > touchSlop;

			float currY = ev.getY();
			int dy = (int) Math.abs(currY - downY);//计算当超出了touchSlop之后，一直计算都是从超出touchSlop之后那个点计算，而不是从按下的像素点计算
			boolean isScollY = dy > touchSlop;

			if (isScollX) {
				if(dx >= dy){
					scrollDirection = 1;
				}
				downX = currX;
			}
			if (isScollY) {
				if(dy > dx){
					scrollDirection = -1;
				}
				downY = currY;
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:{
			scrollDirection = 0;
			break;
		}
		}
		return false;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(borderHelper != null){
			try	{
				if(getChildCount() >= 1){
					// The helper draws backgrounds for the first child's items; if that child is
					// not a ViewGroup the cast fails and nothing is drawn.
					ViewGroup mainContainer = (ViewGroup) getChildAt(0);
					borderHelper.drawItemBackgrounds(canvas, mainContainer);
				}
			}
			catch (ClassCastException e) {
			}
		}
	}
	
}
