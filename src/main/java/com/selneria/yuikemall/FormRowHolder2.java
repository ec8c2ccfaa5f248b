/*
 * Binds the two cards of a form item: a display card with titles, icon and price, and an input
 * card with titles and an edit field. bindViews must run on the inflated view before any field is
 * read.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.YkEditText;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class FormRowHolder2 {

	// 第一行
	public YkLinearLayout rootLayout;
	public YkRelativeLayout contentLayout, cardLayout, actionLayout;
	public YkTextView titleText, subtitleText, priceText;
	public YkImageView iconImage;

	// 第二卡片
	public YkRelativeLayout secondRow, secondCard, secondAction;
	public YkTextView secondTitle, secondSubtitle;
	public YkEditText inputField;

	public void bindViews(View convertView) {
		rootLayout = (YkLinearLayout) convertView.findViewById(R.id.ll_root);
		contentLayout = (YkRelativeLayout) rootLayout.findViewById(R.id.rl_content);
		// Both cards use rl_inner, tv_t1 and tv_t2, so each card is resolved inside its own parent
		// (contentLayout or secondRow) to get the right copy.
		cardLayout = (YkRelativeLayout) contentLayout.findViewById(R.id.rl_inner);
		titleText = (YkTextView) cardLayout.findViewById(R.id.tv_t1);
		subtitleText = (YkTextView) cardLayout.findViewById(R.id.tv_t2);
		iconImage = (YkImageView) cardLayout.findViewById(R.id.iv_icon);
		priceText = (YkTextView) cardLayout.findViewById(R.id.tv_price);
		actionLayout = (YkRelativeLayout) cardLayout.findViewById(R.id.rl_action);

		// secondRow is searched from rootLayout, so it is found anywhere under the root rather
		// than only inside the first card.
		secondRow = (YkRelativeLayout) rootLayout.findViewById(R.id.rl_second);
		secondCard = (YkRelativeLayout) secondRow.findViewById(R.id.rl_inner);
		secondTitle = (YkTextView) secondCard.findViewById(R.id.tv_t1);
		secondSubtitle = (YkTextView) secondCard.findViewById(R.id.tv_t2);
		inputField = (YkEditText) secondCard.findViewById(R.id.et_input);
		secondAction = (YkRelativeLayout) secondCard.findViewById(R.id.rl_action);
	}

}
