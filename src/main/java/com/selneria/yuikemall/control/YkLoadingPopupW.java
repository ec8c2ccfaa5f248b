/*
 * A popup window sized to an anchor view, showing a loading message and, optionally, a divider
 * line and close button. With an Activity, the anchor is the root view above its content view. The
 * popup's size is copied from the anchor once, during construction. Clearing the message also
 * removes the background panel. dismissPopup is one-shot: a second call does nothing.
 */
package com.selneria.yuikemall.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selneria.yuikelib.R;

/**
 * Full-size loading popup over an anchor view, with an optional close button that reports to a
 * LoadingCancelListener.
 */
public class YkLoadingPopupW extends PopupWindow {
	private View contentView;
	private View anchorView;
	private RotateAnimation rotateAnimation;
	/**
	 * Set by dismissPopup and never cleared, so it guards only against dismissing twice.
	 */
	private boolean dismissed = false;
	/**
	 * Package-visible and read on each click, so it can be replaced after construction.
	 */
	LoadingCancelListener closeCallback;

	public YkLoadingPopupW(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	public YkLoadingPopupW(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public YkLoadingPopupW(Activity activity, boolean printCloseBtn) {
		this(activity, activity.findViewById(android.R.id.content).getRootView(), printCloseBtn);
	}
	
	public YkLoadingPopupW(Context context, View anchor, boolean printCloseBtn){
		super(anchor);
		this.anchorView = anchor;
		contentView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.selneria_loading_popup, null);
		
		YkLinearLayout rootLayout = (YkLinearLayout) contentView.findViewById(R.id.rootlayout_main);
		rootLayout.setBackgroundResource(R.drawable.selneria_loading_bg);
		
		setContentView(this.contentView);
		// The anchor's current size is copied here. Before the anchor is laid out this is 0 by 0,
		// and later anchor resizes are not followed.
		setWidth(anchor.getWidth());
		setHeight(anchor.getHeight());
		setBackgroundDrawable(new BitmapDrawable(context.getResources()));
		update();
	
		// set animation
		this.rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		this.rotateAnimation.setInterpolator(new LinearInterpolator());
		this.rotateAnimation.setDuration(700L);
		this.rotateAnimation.setFillAfter(true);
		this.rotateAnimation.setRepeatCount(-1);
		
		((ImageView)contentView.findViewById(R.id.selneria_loading_line)).setBackgroundResource(R.drawable.selneria_loading_line);
		
		ImageView cancelBtn = (ImageView) contentView.findViewById(R.id.selneria_loading_close);
		cancelBtn.setImageResource(R.drawable.selneria_loading_cancel);
		
		cancelBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The close button only notifies the callback, through onCancel; with no
				// callback set, it does nothing.
				if(closeCallback!=null) closeCallback.onCancel(YkLoadingPopupW.this);
			}
		});
		// The divider line and the close button are always shown or hidden together.
		if(!printCloseBtn){
			contentView.findViewById(R.id.selneria_loading_line).setVisibility(View.GONE);
			contentView.findViewById(R.id.selneria_loading_close).setVisibility(View.GONE);
		}else{
			contentView.findViewById(R.id.selneria_loading_line).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.selneria_loading_close).setVisibility(View.VISIBLE);
		}
		
		setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}
	
	
	public void show(){
		// Centered on the anchor's window with no offset.
		showAtLocation(anchorView, Gravity.CENTER, 0, 0);
	}
	
	public void showWithTextRes(int resId) {
		// Sets the text without touching the background or text visibility, unlike setMessage.
		setMessageRes(resId);
		show();
	}
	
	public void showWithText(String className) {
		setMessage(className);
		show();
	}
	
	public void setMessageRes(int resId){
		((TextView) contentView.findViewById(R.id.selneria_loading_text)).setText(resId);
	}
		
	/**
	 * A null or empty message removes the background panel and hides the text, leaving only the
	 * rest of the layout visible.
	 */
	public void setMessage(String className){
		TextView textView = (TextView) contentView.findViewById(R.id.selneria_loading_text);
		textView.setText(className);
		
		YkLinearLayout rootLayout = (YkLinearLayout) contentView.findViewById(R.id.rootlayout_main);
		
		if(TextUtils.isEmpty(className)){
			rootLayout.setBackgroundResource(0);
			textView.setVisibility(View.GONE);
		}else{
			rootLayout.setBackgroundResource(R.drawable.selneria_loading_bg);
			textView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The content is hidden before dismiss runs. Any exception from dismiss is swallowed, and the
	 * flag is still set, so later calls skip dismissing.
	 */
	public synchronized void dismissPopup(){
		if(dismissed==false){
			this.contentView.setVisibility(View.GONE);
			try{
				dismiss();
			}catch (Exception e) {
				
			}
			dismissed = true;
		}
	}
	public void setCancelListener(LoadingCancelListener closeCallback) {
		this.closeCallback = closeCallback;
	}
}
