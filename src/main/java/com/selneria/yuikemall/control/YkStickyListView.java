/*
 * Extends a sticky list so it receives its own scroll callbacks, forwards them to a caller's
 * listener, and uses them to show or hide an optional go-to-top button. The constructors register
 * the view with the superclass, and the overridden setter only stores the caller's listener, so
 * that tracking can't be displaced. Nothing is hidden or shown until a button is attached through
 * a setViewGotop overload.
 */
package com.selneria.yuikemall.control;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.melnykov.fab.FloatingActionButton;
import com.selneria.AppCore;
import com.selneria.widget.sticky.StickyListView;

/**
 * 自定义ListView,添加滑动时的回调事件
 */
public class YkStickyListView extends StickyListView implements AbsListView.OnScrollListener {

	private AbsListView.OnScrollListener scrollListener;
	
	/**
	 * Computed once when the class loads, from the density at that moment; at density 2 a move
	 * must exceed 8 px between two callbacks to count.
	 */
	private static float slopPx = 4f * AppCore.getDensity();//滑动多远的距离才认为有效
	private static float hideThresholdPx = 100f * AppCore.getDensity();
	private ImageView gotopView = null;
	private int lastTopItemScrollY = 0;
	private int lastFirstVisibleItem = 0;
	
	
	public YkStickyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(this);
	}

	public YkStickyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public YkStickyListView(Context context) {
		super(context);
		super.setOnScrollListener(this);
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	/**
	 * Returns the top edge of the first attached child, which is negative once it is partly
	 * scrolled off, or 0 when no child is attached.
	 */
	private int getTopItemScrollY() {
		if (getChildAt(0) == null) return 0;

		int top = getChildAt(0).getTop();
		return top;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
		
		if (gotopView == null) return;
		if (totalItemCount == 0) return;

		int y ;
		
		if(firstVisibleItem < 3){//前三个控件 直接隐藏,其他控件滑动隐藏
			if (gotopView.getVisibility() != View.GONE) {
				gotopView.setVisibility(View.GONE);
			}
		} else if (firstVisibleItem == lastFirstVisibleItem) {
			// The first item is the same as last time, so only the change in its top offset shows
			// direction. With an 8 px slop, a top going from -10 to -20 hides the button because
			// the content moved up; going from -20 to -10 shows it.
			y = getTopItemScrollY();
			boolean b = Math.abs(lastTopItemScrollY - y) > slopPx;
			if (b) {
				if(lastTopItemScrollY > y){
					if (gotopView.getVisibility() != View.GONE) {
						gotopView.setVisibility(View.GONE);
					}
				}else{
					if (gotopView.getVisibility() != View.VISIBLE) {
						gotopView.setVisibility(View.VISIBLE);
					}	
				}
			}
			// Saved on every call in this branch, so slow scrolling that moves less than the slop
			// per callback never toggles the button.
			lastTopItemScrollY = y;
		} else {
			// A higher first position means the list moved toward its end, so the button hides; a
			// lower one shows it.
			if (firstVisibleItem > lastFirstVisibleItem) {
				if (gotopView.getVisibility() != View.GONE) {
					gotopView.setVisibility(View.GONE);
				}
			} else {
				if (gotopView.getVisibility() != View.VISIBLE) {
					gotopView.setVisibility(View.VISIBLE);
				}
			}
			lastTopItemScrollY = getTopItemScrollY();
			lastFirstVisibleItem = firstVisibleItem;
		}

	}
	
	public void setViewGotop(FloatingActionButton v,int deaultBtn){
		this.gotopView = v;
		v.hide(false);
		v.setImageResource(deaultBtn);
		v.setVisibility(View.INVISIBLE);
		v.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				smoothScrollToPosition(0);
			}
		});
		
	}
	
	/**
	 * 设置置顶按钮
	 * @param v
	 */
	@TargetApi(8)
	public void setViewGotop(ImageView v,int deaultBtn) {
		this.gotopView = v;
		final ImageView gotop = (ImageView) v;
		// Hides it again after pending UI work, overriding any visibility set in the meantime.
		post(new Runnable() {
			
			@Override
			public void run() {
				gotop.setVisibility(View.GONE);
			}
		});
		
		v.setImageResource(deaultBtn);
		v.setVisibility(View.GONE);
		v.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				smoothScrollToPosition(0);
			}
		});
	}

}
