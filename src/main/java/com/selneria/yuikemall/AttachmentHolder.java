/*
 * Caches the title and body text views of a text block so its content can be set without repeated
 * lookups.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkTextView;

/**
 * Text block inside a form frame (EditFormHolder.frameD): title and the body in its
 * own container.
 */
public final class AttachmentHolder {
	public YkLinearLayout textLayout;
	public YkTextView titleText;
	public YkLinearLayout container;
	public YkTextView bodyText;

	public void bindViews(View v) {
		textLayout = (YkLinearLayout)v.findViewById(R.id.ll_text);

		// Lookups go inward: heading and ll_text2 within ll_text, the subtitle within ll_text2,
		// matching the layout's nesting.
		titleText = (YkTextView)textLayout.findViewById(R.id.tv_heading);

		container = (YkLinearLayout)textLayout.findViewById(R.id.ll_text2);

		bodyText = (YkTextView)container.findViewById(R.id.tv_subtitle);

	}
	
}
