/*
 * Binds the rl_root border and the tv_heading text beneath it from a view inflated elsewhere.
 * Nothing is inflated or tagged here.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

/**
 * Tip heading inside a form frame (OrderFormHolder.frameTop).
 */
public final class HeaderSection {
	public YkRelativeLayout borderLayout;
	public YkTextView tipText;

	public void bindViews(View v) {
		borderLayout = (YkRelativeLayout)v.findViewById(R.id.rl_root);

		// Searched only within borderLayout, so rl_root must be found first.
		tipText = (YkTextView)borderLayout.findViewById(R.id.tv_heading);

	}
	
}
