/*
 * Forwards the flow's scroll and switch hooks to whichever indicator setFlowIndicator gave it,
 * after both constructors turn off the parent's auto-scroll.
 */
package com.selneria.yuikemall.control.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.selneria.yuikemall.control.YkViewFlow;

/**
 * Swipeable page flow without auto-scroll, reporting to a ViewFlowListener indicator.
 */
public class ViewFlow extends YkViewFlow {
	private ViewFlowListener indicator;

	public ViewFlow(Context context) {
		super(context);
		autoScrollEnabled = false;
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		autoScrollEnabled = false;
	}

	public void setFlowIndicator(ViewFlowListener flowIndicator) {
		indicator = flowIndicator;
		// Links both ways at once; a null indicator throws here.
		indicator.setViewFlow(this);
	}

	@Override
	protected void onFlowScrolled(int position, int scrollY, int oldScrollX, int oldScrollY) {
		// With no indicator set, scroll and switch events are dropped.
		if (indicator != null) {
			indicator.onScrolled(position, scrollY, oldScrollX, oldScrollY);
		}
	}

	@Override
	protected void onFlowSwitched(View view, int position) {
		if (indicator != null) {
			indicator.onSwitched(view, position);
		}
	}
}
