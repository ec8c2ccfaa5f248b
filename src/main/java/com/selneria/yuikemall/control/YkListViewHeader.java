/*
 * A pull-down list header whose inflated content starts at height 0 and grows through
 * setVisiableHeight. The content is pinned to the bottom, so it reveals upward. setState moves
 * between normal, ready and refreshing. It swaps the arrow and progress bar and flips the arrow
 * with two half-turn animations. The last requested height is remembered as a float, so reads
 * return the exact value set rather than the rounded pixel height.
 */
package com.selneria.yuikemall.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selneria.AppCore;
import com.selneria.yuikelib.R;

public class YkListViewHeader extends LinearLayout {
	private Animation rotateUp;
	private Animation rotateDown;
	
	/**
	 * Shared by both rotations, so ready points the arrow 180 degrees from normal.
	 */
	private final int flipAngle = 180;
	private LinearLayout contentLayout;
	private TextView hintView;
	private ImageView arrowView;
	private ProgressBar progressBar;
	// states: 0 normal, 1 ready, 2 refreshing
	private int state = 0;
	/**
	 * -1 means never set; getVisiableHeight then falls back to the layout height.
	 */
	private float visibleHeight =- 1;
	
	public void setHintTextColor(Context context, int color){
		TextView UpdatedTip = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		// The color is resolved through AppCore.getColor and applied to the hint line and both
		// time labels.
		int resultColor = AppCore.getColor(color);
		UpdatedTip.setTextColor(resultColor);
		
		((TextView)findViewById(R.id.xlistview_header_time_pre)).setTextColor(resultColor);
		((TextView)findViewById(R.id.xlistview_header_time)).setTextColor(resultColor);
	}
	
	public YkListViewHeader(Context context) {
		super(context);
		init(context);
	}

	public YkListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		
		// Zero height keeps the content hidden until setVisiableHeight grows it.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0);

		contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		addView(contentLayout, lp);

		// Bottom gravity keeps the content anchored at the bottom as its height increases.
		setGravity(Gravity.BOTTOM);
		
		arrowView = (ImageView)findViewById(R.id.xlistview_header_arrow);
		
		hintView = (TextView)findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar)findViewById(R.id.xlistview_header_progressbar);
		
		// fillAfter keeps the arrow in its end position after each animation instead of snapping
		// back.
		rotateUp = new RotateAnimation(0, -flipAngle,
				Animation.RELATIVE_TO_SELF, 0.5f, 
				Animation.RELATIVE_TO_SELF, 0.5f);
		
		rotateUp.setDuration(180);
		rotateUp.setFillAfter(true);

		rotateDown = new RotateAnimation(-flipAngle, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, 
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(180);
		rotateDown.setFillAfter(true);
	}

	public void setState(int tostate) {
		// Returning early when the state is unchanged stops repeated calls from restarting the
		// arrow animation.
		if (tostate == state) 
			return ;
		if (tostate == 2) {
			///hide arrow to display progressbar
			arrowView.clearAnimation();
			arrowView.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			///display arrow to hide progressbar
			arrowView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
		
		switch(tostate){
		case 0:
			// Ready to normal turns the arrow back. Refreshing to normal clears it, since it was
			// hidden with no rotation applied.
			if (state == 1) {
				arrowView.startAnimation(rotateDown);
			}
			if (state == 2) {
				arrowView.clearAnimation();
			}
			hintView.setText(R.string.xlistview_header_hint_normal);
			break;
		case 1:
			// Because equal states return early, this check always passes when it is reached.
			if (state != 1) {
				arrowView.clearAnimation();
				arrowView.startAnimation(rotateUp);
				hintView.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		case 2:
			hintView.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
			break;
		}
		
		state = tostate;
	}
	
	public void setVisiableHeight(float height) {
		// Negative heights are clamped, so -5 becomes 0.
		if (height < 0)
			height = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)contentLayout.getLayoutParams();
		// The layout gets a rounded value while the float is kept. For example, 12.6 lays out at
		// 13 but reads back as 12.6.
		lp.height = Math.round(height);
		visibleHeight=height;
		contentLayout.setLayoutParams(lp);
	}

	public float getVisiableHeight() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)contentLayout.getLayoutParams();
		return visibleHeight!=-1 ? visibleHeight :lp.height;
	}
}
