/*
 * Holds the tag page's title, tag panel, tag input with its add button and the labelled frame, set
 * by bindViews on the inflated page.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.TaglistPanel;
import com.selneria.yuikemall.control.YkEditText;
import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkTextView;

/**
 * Views of R.layout.layout_tagwall: title, tag panel, tag input with its add button, and
 * the labelled frame button.
 */
public final class TagSearchPageHolder {
	public YkTextView titleText;
	public YkFrameLayout frameA;
	public YkTextView labelA1;
	public TaglistPanel tagView;
	public YkEditText tagInput;
	public YkTextView addButton;

	public void bindViews(View v) {
		titleText = (YkTextView)v.findViewById(R.id.title_text);

		frameA = (YkFrameLayout)v.findViewById(R.id.frame_a);

		// labelA1 is searched only inside frameA, so it must be a child of that frame.
		labelA1 = (YkTextView)frameA.findViewById(R.id.label_a1);

		// The remaining lookups start at v again and do not depend on frameA.
		tagView = (TaglistPanel)v.findViewById(R.id.tag_view);

		tagInput = (YkEditText)v.findViewById(R.id.tag_input);

		addButton = (YkTextView)v.findViewById(R.id.add_button);

	}
	
}
