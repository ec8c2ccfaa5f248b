/*
 * Binds a search bar: an icon, a search row with a label, an input row with clear and voice icons
 * and the text field, and a result frame. bindViews must run before any field is read.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.YkEditText;
import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class SearchBarHolder3 {

	public YkRelativeLayout rootLayout;
	public YkRelativeLayout bodyLayout;
	public YkImageView searchIcon;

	public YkRelativeLayout searchRow;
	public YkTextView searchLabel;

	public YkRelativeLayout inputRow;
	public YkImageView clearIcon;
	public YkImageView voiceIcon;
	public YkEditText searchField;

	public YkFrameLayout resultFrame;

	public void bindViews(View view) {
		rootLayout = (YkRelativeLayout) view.findViewById(R.id.rl_root);
		bodyLayout = (YkRelativeLayout) rootLayout.findViewById(R.id.rl_body);
		searchIcon = (YkImageView) bodyLayout.findViewById(R.id.iv_img1);

		searchRow = (YkRelativeLayout) bodyLayout.findViewById(R.id.rl_search);
		searchLabel = (YkTextView) searchRow.findViewById(R.id.tv_search);

		// inputRow is looked up inside searchRow, so the clear icon, voice icon and field are
		// resolved only within the search row.
		inputRow = (YkRelativeLayout) searchRow.findViewById(R.id.rl_input);
		clearIcon = (YkImageView) inputRow.findViewById(R.id.iv_clear);
		voiceIcon = (YkImageView) inputRow.findViewById(R.id.iv_voice);
		searchField = (YkEditText) inputRow.findViewById(R.id.et_search);

		// resultFrame is searched from rootLayout, so it need not sit inside bodyLayout.
		resultFrame = (YkFrameLayout) rootLayout.findViewById(R.id.fl_result);
	}
}
