/*
 * Binds the widgets of a form page made of stacked sections: a choice row, two editable rows, a
 * button with heading and subtitle, an image with caption and a trailing frame. bindViews must be
 * called once on the inflated page before any field is used. It finds each section's outer frame
 * from the page root, then resolves that section's children inside the frame.
 */
package com.selneria.yuikemall;

import android.view.View;
import android.widget.FrameLayout;

import com.selneria.yuikemall.control.YkEditText;
import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class EditFormHolder {

	public FrameLayout frameTop;
	public YkRelativeLayout rowTop, innerTop, rowTopExtra;
	public YkTextView titleTop, subtitleTop, hintTop;
	public YkImageView iconTop;

	public FrameLayout frameB;
	public YkRelativeLayout rowB, innerB, rowBExtra;
	public YkTextView titleB, subtitleB;
	public YkEditText editFieldB;

	public FrameLayout frameC;
	public YkRelativeLayout rowC, innerC, rowCExtra;
	public YkTextView titleC, subtitleC;
	public YkEditText editFieldC;

	public FrameLayout frameD;
	public YkLinearLayout linearD, linearD2;
	public YkTextView titleD, subtitleD;

	public YkImageView image;
	public YkTextView textTitle;

	public YkFrameLayout frameLast;
	public YkTextView labelLast;
	public YkFrameLayout frameLastExtra;

	public void bindViews(View view) {
		// The three row sections share child ids (rl_root, rl_inner, tv_t1, tv_t2, rl_action), so
		// each is looked up only under its own frame. Searching from view instead would return one
		// and the same copy for all three sections.
		frameTop = (FrameLayout) view.findViewById(R.id.fl_choice);
		rowTop = (YkRelativeLayout) frameTop.findViewById(R.id.rl_root);
		innerTop = (YkRelativeLayout) rowTop.findViewById(R.id.rl_inner);
		titleTop = (YkTextView) innerTop.findViewById(R.id.tv_t1);
		subtitleTop = (YkTextView) innerTop.findViewById(R.id.tv_t2);
		iconTop = (YkImageView) innerTop.findViewById(R.id.iv_icon);
		hintTop = (YkTextView) innerTop.findViewById(R.id.tv_price);
		rowTopExtra = (YkRelativeLayout) innerTop.findViewById(R.id.rl_action);

		// This section has the same shape as the top one, but holds an input field in place of the
		// icon and price text.
		frameB = (FrameLayout) view.findViewById(R.id.fl_edit1);
		rowB = (YkRelativeLayout) frameB.findViewById(R.id.rl_root);
		innerB = (YkRelativeLayout) rowB.findViewById(R.id.rl_inner);
		titleB = (YkTextView) innerB.findViewById(R.id.tv_t1);
		subtitleB = (YkTextView) innerB.findViewById(R.id.tv_t2);
		editFieldB = (YkEditText) innerB.findViewById(R.id.et_input);
		rowBExtra = (YkRelativeLayout) innerB.findViewById(R.id.rl_action);

		frameC = (FrameLayout) view.findViewById(R.id.fl_bottom);
		rowC = (YkRelativeLayout) frameC.findViewById(R.id.rl_root);
		innerC = (YkRelativeLayout) rowC.findViewById(R.id.rl_inner);
		titleC = (YkTextView) innerC.findViewById(R.id.tv_t1);
		subtitleC = (YkTextView) innerC.findViewById(R.id.tv_t2);
		editFieldC = (YkEditText) innerC.findViewById(R.id.et_input);
		rowCExtra = (YkRelativeLayout) innerC.findViewById(R.id.rl_action);

		// subtitleD is nested two levels deep: ll_text2 is found inside ll_text, and the subtitle
		// inside ll_text2.
		frameD = (FrameLayout) view.findViewById(R.id.fl_button);
		linearD = (YkLinearLayout) frameD.findViewById(R.id.ll_text);
		titleD = (YkTextView) linearD.findViewById(R.id.tv_heading);
		linearD2 = (YkLinearLayout) linearD.findViewById(R.id.ll_text2);
		subtitleD = (YkTextView) linearD2.findViewById(R.id.tv_subtitle);

		// The image, caption and trailing frame are searched from the page root. If these ids
		// occurred more than once on the page, the first match would be taken.
		image = (YkImageView) view.findViewById(R.id.iv_image);
		textTitle = (YkTextView) view.findViewById(R.id.tv_caption);

		frameLast = (YkFrameLayout) view.findViewById(R.id.fl_below);
		labelLast = (YkTextView) frameLast.findViewById(R.id.tv_below);
		frameLastExtra = (YkFrameLayout) frameLast.findViewById(R.id.fl_edit);
	}

}
