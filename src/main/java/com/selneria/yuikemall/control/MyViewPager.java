/*
 * A ViewPager that can flip its pages on a timer, bouncing between the first and last page, and
 * holds off while it is being touched. startAutoSwitch starts a daemon Timer whose task posts
 * switchTask to the main looper. switchTask compares the clock with lastTouchTime, which both
 * touch overrides refresh, so a recent touch skips that tick. setCurrentItem drops requests for
 * the page already shown, except the first one after construction or setAdapter. Rightward moves
 * on page 0 are reported to a page listener that also implements ViewPagerDragging.
 */
package com.selneria.yuikemall.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPagerDragging;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.Timer;
import java.util.TimerTask;

public class MyViewPager extends ViewPager {

	
	private YkLayoutAttrs layoutHelper = null;
	
	/**
	 * Starts true so the first setCurrentItem reaches the superclass even when the index equals
	 * the current one.
	 */
	private boolean adapterChanged = true;
	
	Timer autoSwitchTimer = null;
	
	boolean forward = true;
	
	long lastTouchTime = 0;
	
	long switchInterval = 0;
	
	Runnable switchTask = null;
	
	private ViewPagerDragging draggingListener = null;
	
	private float downX = 0;
	
	public MyViewPager(Context context) {
		super(context);
	}
	
	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (layoutHelper==null) {
			layoutHelper = new YkLayoutAttrs(context, attrs, this, getBackground());
		}
	}
	
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		if (layoutHelper!=null) {
			layoutHelper.applyLayoutAttrs(params, this);
		}
		super.setLayoutParams(params);
	}
	
	@Override
	public void setAdapter(PagerAdapter adapter) {
		adapterChanged = true;
		super.setAdapter(adapter);
		adapterChanged = true;
	}
	
	@Override
	public void setCurrentItem(int item) {
		setCurrentItem(item, false);
	}
	
	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		// With page 2 shown and no new adapter, setCurrentItem(2) does nothing; right after
		// setAdapter it goes through once and clears the flag.
		if (item!=getCurrentItem()||adapterChanged) {
			adapterChanged = false;
			super.setCurrentItem(item, smoothScroll);
		}
	}
	
	
	
	public void stopAutoSwitch() {
		if (autoSwitchTimer!=null) {
			autoSwitchTimer.cancel();
			autoSwitchTimer = null;
		}
	}
	
	
	public void startAutoSwitch(long switchInterval) {
		if (autoSwitchTimer!=null) {
			autoSwitchTimer.cancel();
			autoSwitchTimer = null;
		}
		autoSwitchTimer = new Timer("MyViewPager.autoswitch",true);
		// A zero or negative interval falls back to 3000 ms.
		this.switchInterval = switchInterval>0?switchInterval:3000;//未指定时默认3000毫秒
		switchTask = new Runnable(){
			@Override
			public void run() {
				
				// stopAutoSwitch and onDetachedFromWindow null the timer, so a run posted just
				// before cancelling does nothing.
				if (autoSwitchTimer!=null) {
					
					// 如果不到switch时间，则直接退出
					if ((System.currentTimeMillis()-lastTouchTime) < (MyViewPager.this.switchInterval - 5)) {
						return;
					}
					if (getAdapter()==null) {
						return;
					}
					
					int item = getCurrentItem();
					int count = getAdapter().getCount();
					if (count<=1) {
						return;
					}
					if (item==0) {
						forward = true;
					} else if (item==count-1) {
						forward = false;
					}
					// Adding count-1 then taking the modulus steps back one: with count 4 at item
					// 3, forward turns false and (3+3)%4 gives 2; at item 0 it turns true and
					// gives 1.
					item += (forward?1:count-1);
					item %= count;
					setCurrentItem(item, true);
					// 如果已经调整到0或者最后一页了，则重置定时器，让这1页停留更长时间后再调整
					if (item==0||item==count-1) {
						lastTouchTime = System.currentTimeMillis();
					}
				}
			}
		};
		// The first tick comes after 1000 ms, then one every switchInterval; the page change is
		// posted to the main thread rather than run on the timer thread.
		autoSwitchTimer.schedule(new TimerTask(){
			@Override
			public void run() {
				// 切换到主线程执行翻页
				new Handler(Looper.getMainLooper()).post(switchTask);
			}
		}, 1000, this.switchInterval);
	}
	
	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		super.setOnPageChangeListener(listener);
		// a listener that also takes the drag hook hears the first page's over-drag
		draggingListener = listener instanceof ViewPagerDragging ? (ViewPagerDragging) listener : null;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		lastTouchTime = System.currentTimeMillis();
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) downX = event.getX();
		return super.onInterceptTouchEvent(event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		lastTouchTime = System.currentTimeMillis();
		// the first page pulled past its edge: the pull (negative) against a quarter of the width
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && getCurrentItem() == 0 && event.getX() > downX && draggingListener != null) {
			// With downX 100, x 160 and width 800 the call passes 0, -60 and -200.
			draggingListener.onViewPagerDragging(0, downX - event.getX(), -getWidth() / 4f);
		}
		try{
			return super.onTouchEvent(event);
		}catch(IllegalArgumentException e){
			// 忽略触摸处理中抛出的参数异常
		}
		// Reached only when the superclass threw, so the event counts as not handled.
		return false;
	}
	
	
	@Override
	protected void onDetachedFromWindow() {
		if (autoSwitchTimer!=null) {
			autoSwitchTimer.cancel();
			autoSwitchTimer = null;
		}
		super.onDetachedFromWindow();
	}
	
}
