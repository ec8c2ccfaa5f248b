/*
 * Binds a label and value pair from an existing view. It searches rl_root, then rl_inner inside
 * it, then the two texts inside rl_inner.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

/**
 * Order number row inside a form frame: label and value.
 */
public final class OrderNumberSection {
	public YkRelativeLayout borderLayout;
	public YkRelativeLayout innerLayout;
	public YkTextView labelText;
	public YkTextView valueText;

	public void bindViews(View v) {
		borderLayout = (YkRelativeLayout)v.findViewById(R.id.rl_root);

		// Each step searches the previous container, so a missing rl_root or rl_inner throws
		// NullPointerException on the next lookup.
		innerLayout = (YkRelativeLayout)borderLayout.findViewById(R.id.rl_inner);

		labelText = (YkTextView)innerLayout.findViewById(R.id.tv_t1);

		valueText = (YkTextView)innerLayout.findViewById(R.id.tv_t2);

	}
	
}
