/*
 * Binds the submit button by finding the button frame first and the text inside it.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

/**
 * Submit button inside the footer of DetailHeaderHolder.
 */
public final class SubmitSection {
	public YkRelativeLayout buttonLayout;
	public YkTextView submitButton;

	public void bindViews(View v) {
		buttonLayout = (YkRelativeLayout)v.findViewById(R.id.rl_root);

		// Searched only inside buttonLayout, so a tv_text elsewhere in the tree is not picked up.
		submitButton = (YkTextView)buttonLayout.findViewById(R.id.tv_text);

	}
	
}
