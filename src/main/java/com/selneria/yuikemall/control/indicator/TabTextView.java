/*
 * A text tab for a TabPageIndicator that reports its index and caps its measured width at the
 * indicator's maxTabWidth.
 */
package com.selneria.yuikemall.control.indicator;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selneria.yuikelib.R;

class TabTextView extends TextView implements IndexedTab {
	final TabPageIndicator indicator;
	int tabIndex;
	
	public TabTextView(final TabPageIndicator inditor, final Context context) {
		super(context, null, R.attr.vpiTabPageIndicatorStyle);
		indicator = inditor;
	}

	public TabTextView(final TabPageIndicator inditor, final Context context, final int styleAttr) {
		super(context, null, styleAttr);
		indicator = inditor;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// A second pass with an EXACTLY spec forces the width to the cap, while a cap of zero or
		// less means no limit. A measured width of 300 with a cap of 200 is remeasured at exactly
		// 200.
		if (indicator.maxTabWidth > 0 && getMeasuredWidth() > indicator.maxTabWidth) {
			super.onMeasure(
					View.MeasureSpec.makeMeasureSpec(indicator.maxTabWidth, View.MeasureSpec.EXACTLY),
					heightMeasureSpec);
		}
	}

	@Override
	public int getTabIndex() {
		return tabIndex;
	}
}
