/*
 * Resolves a two-level row inside a view that is already inflated. It finds rl_root, then rl_inner
 * within it, then the two texts and the icon within rl_inner.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

/**
 * Choice row inside a form frame (EditFormHolder.frameTop): value, hint, icon.
 */
public final class InfoFormHolder {
	public YkRelativeLayout borderView;
	public YkRelativeLayout rowView;
	public YkTextView valueText;
	public YkTextView hintField;
	public YkImageView visibilityView;

	public void bindViews(View v) {
		borderView = (YkRelativeLayout)v.findViewById(R.id.rl_root);

		// Each lookup below is scoped to the previous container, so tv_t1, tv_t2 and iv_icon match
		// only inside rl_inner, and copies of those ids elsewhere in v are ignored.
		rowView = (YkRelativeLayout)borderView.findViewById(R.id.rl_inner);

		valueText = (YkTextView)rowView.findViewById(R.id.tv_t1);

		hintField = (YkTextView)rowView.findViewById(R.id.tv_t2);

		visibilityView = (YkImageView)rowView.findViewById(R.id.iv_icon);

	}
	
}
