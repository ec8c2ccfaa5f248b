/*
 * Binds the remark block's label and edit field by searching frame, then inner layout, then the
 * two children.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.YkEditText;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

/**
 * Remark input inside a form frame: label and text field.
 */
public final class RemarkSection {
	public YkRelativeLayout borderLayout;
	public YkRelativeLayout innerLayout;
	public YkTextView labelText;
	public YkEditText inputEdit;

	public void bindViews(View v) {
		borderLayout = (YkRelativeLayout)v.findViewById(R.id.rl_root);

		// Scoped to borderLayout, so an rl_inner outside the frame is not found.
		innerLayout = (YkRelativeLayout)borderLayout.findViewById(R.id.rl_inner);

		labelText = (YkTextView)innerLayout.findViewById(R.id.tv_t1);

		inputEdit = (YkEditText)innerLayout.findViewById(R.id.et_input);

	}
	
}
