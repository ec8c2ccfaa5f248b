/*
 * Binds the widgets of an order form page built from stacked sections: a heading, a card with
 * titles and a hint, a card with three icon-and-label rows, three cards that each hold an edit
 * field, then an image with caption and a trailing frame. bindViews must be called once on the
 * inflated page before any field is read. It finds each section's outer frame from the page root
 * and resolves that section's children inside it, because the sections reuse the same child ids.
 */
package com.selneria.yuikemall;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selneria.yuikemall.control.YkEditText;
import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class OrderFormHolder {

	// Title
	public FrameLayout frameTop;
	public YkRelativeLayout rowTop;
	public YkTextView labelTop;

	// Card A
	public FrameLayout frameMid;
	public YkRelativeLayout rowMid, innerRow, rowA;
	public YkTextView titleA, subtitleA, hintA;

	// Card B
	public FrameLayout frameB;
	public YkRelativeLayout rowB, innerB, rowBottom;
	public YkTextView titleB, subtitleB;
	public LinearLayout iconRow1, iconRow2, iconRow3;
	public ImageView icon1, icon2, icon3;
	public TextView label1, label2, label3;

	// Card C
	public FrameLayout frameBottom;
	public YkRelativeLayout frameEdit1, rowEdit1, rowEdit1Extra;
	public YkTextView titleEdit1, subtitleEdit1;
	public YkEditText editField1;

	// Card D
	public FrameLayout frameEdit2;
	public YkRelativeLayout rowEdit2, innerEdit2, rowEdit2Extra;
	public YkTextView titleEdit2, subtitleEdit2;
	public YkEditText editField2;

	// Input Card
	public FrameLayout frameEdit3;
	public YkRelativeLayout rowEdit3, innerEdit3, rowEdit3Extra;
	public YkTextView titleEdit3, subtitleEdit3;
	public YkEditText editField3;

	public YkImageView image;
	public YkTextView textTitle;

	public YkFrameLayout frameLast;
	public YkTextView labelLast;
	public YkFrameLayout frameLastExtra;

	/**
	 * Every section below the title reuses rl_root, rl_inner, tv_t1, tv_t2 and rl_action, and the
	 * edit sections also reuse et_input. Searching from view instead of the section frame would
	 * hand back one copy for every section.
	 */
	public void bindViews(View view) {
		frameTop = (FrameLayout) view.findViewById(R.id.fl_top);
		rowTop = (YkRelativeLayout) frameTop.findViewById(R.id.rl_root);
		labelTop = (YkTextView) rowTop.findViewById(R.id.tv_heading);

		frameMid = (FrameLayout) view.findViewById(R.id.fl_mid);
		rowMid = (YkRelativeLayout) frameMid.findViewById(R.id.rl_root);
		innerRow = (YkRelativeLayout) rowMid.findViewById(R.id.rl_inner);
		titleA = (YkTextView) innerRow.findViewById(R.id.tv_t1);
		subtitleA = (YkTextView) innerRow.findViewById(R.id.tv_t2);
		hintA = (YkTextView) innerRow.findViewById(R.id.tv_hint);
		rowA = (YkRelativeLayout) innerRow.findViewById(R.id.rl_action);

		frameB = (FrameLayout) view.findViewById(R.id.fl_choice);
		rowB = (YkRelativeLayout) frameB.findViewById(R.id.rl_root);
		innerB = (YkRelativeLayout) rowB.findViewById(R.id.rl_inner);
		titleB = (YkTextView) innerB.findViewById(R.id.tv_t1);
		subtitleB = (YkTextView) innerB.findViewById(R.id.tv_t2);
		// The three icon rows use numbered ids (ll_row1..3, iv_icon1..3, tv_label1..3) and are
		// cast to plain LinearLayout, ImageView and TextView rather than the Yk controls.
		iconRow1 = (LinearLayout) innerB.findViewById(R.id.ll_row1);
		icon1 = (ImageView) iconRow1.findViewById(R.id.iv_icon1);
		label1 = (TextView) iconRow1.findViewById(R.id.tv_label1);
		iconRow2 = (LinearLayout) innerB.findViewById(R.id.ll_row2);
		icon2 = (ImageView) iconRow2.findViewById(R.id.iv_icon2);
		label2 = (TextView) iconRow2.findViewById(R.id.tv_label2);
		iconRow3 = (LinearLayout) innerB.findViewById(R.id.ll_row3);
		icon3 = (ImageView) iconRow3.findViewById(R.id.iv_icon3);
		label3 = (TextView) iconRow3.findViewById(R.id.tv_label3);
		rowBottom = (YkRelativeLayout) innerB.findViewById(R.id.rl_action);

		frameBottom = (FrameLayout) view.findViewById(R.id.fl_bottom);
		// frameEdit1 is the rl_root row inside fl_bottom, typed as a relative layout, and rowEdit1
		// is that row's rl_inner. The titles and edit field are found inside rowEdit1.
		frameEdit1 = (YkRelativeLayout) frameBottom.findViewById(R.id.rl_root);
		rowEdit1 = (YkRelativeLayout) frameEdit1.findViewById(R.id.rl_inner);
		titleEdit1 = (YkTextView) rowEdit1.findViewById(R.id.tv_t1);
		subtitleEdit1 = (YkTextView) rowEdit1.findViewById(R.id.tv_t2);
		editField1 = (YkEditText) rowEdit1.findViewById(R.id.et_input);
		rowEdit1Extra = (YkRelativeLayout) rowEdit1.findViewById(R.id.rl_action);

		// This section has the same structure as the fl_bottom one. Only the outer frame id
		// differs, and that is what keeps the two sets of fields apart.
		frameEdit2 = (FrameLayout) view.findViewById(R.id.fl_edit2);
		rowEdit2 = (YkRelativeLayout) frameEdit2.findViewById(R.id.rl_root);
		innerEdit2 = (YkRelativeLayout) rowEdit2.findViewById(R.id.rl_inner);
		titleEdit2 = (YkTextView) innerEdit2.findViewById(R.id.tv_t1);
		subtitleEdit2 = (YkTextView) innerEdit2.findViewById(R.id.tv_t2);
		editField2 = (YkEditText) innerEdit2.findViewById(R.id.et_input);
		rowEdit2Extra = (YkRelativeLayout) innerEdit2.findViewById(R.id.rl_action);

		frameEdit3 = (FrameLayout) view.findViewById(R.id.fl_edit3);
		rowEdit3 = (YkRelativeLayout) frameEdit3.findViewById(R.id.rl_root);
		innerEdit3 = (YkRelativeLayout) rowEdit3.findViewById(R.id.rl_inner);
		titleEdit3 = (YkTextView) innerEdit3.findViewById(R.id.tv_t1);
		subtitleEdit3 = (YkTextView) innerEdit3.findViewById(R.id.tv_t2);
		editField3 = (YkEditText) innerEdit3.findViewById(R.id.et_input);
		rowEdit3Extra = (YkRelativeLayout) innerEdit3.findViewById(R.id.rl_action);

		// The image, caption and trailing frame are searched from the page root. If their ids
		// occurred more than once on the page, the first match would be taken.
		image = (YkImageView) view.findViewById(R.id.iv_image);
		textTitle = (YkTextView) view.findViewById(R.id.tv_caption);

		frameLast = (YkFrameLayout) view.findViewById(R.id.fl_below);
		labelLast = (YkTextView) frameLast.findViewById(R.id.tv_below);
		// fl_edit is searched only under fl_below, so it resolves to the frame inside the trailing
		// section.
		frameLastExtra = (YkFrameLayout) frameLast.findViewById(R.id.fl_edit);
	}

}
