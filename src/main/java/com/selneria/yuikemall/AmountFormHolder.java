/*
 * Caches the label and input of a bordered form row; bindViews must get the view that contains
 * rl_root.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.YkEditText;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

/**
 * Input row inside a form frame: label and text field.
 */
public final class AmountFormHolder {
	public YkRelativeLayout frame;
	public YkRelativeLayout innerLayout;
	public YkTextView valueText;
	public YkEditText inputField;

	public void bindViews(View v) {
		frame = (YkRelativeLayout)v.findViewById(R.id.rl_root);

		// Each lookup searches inside the previous container, so the ids must stay nested this way
		// in the layout.
		innerLayout = (YkRelativeLayout)frame.findViewById(R.id.rl_inner);

		valueText = (YkTextView)innerLayout.findViewById(R.id.tv_t1);

		inputField = (YkEditText)innerLayout.findViewById(R.id.et_input);

	}
	
}
