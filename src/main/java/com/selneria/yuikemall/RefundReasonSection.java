/*
 * Binds the refund reason block by walking down its nesting: the frame, then the inner layout,
 * then each option row, then the check icon and text inside that row. Callers use the three check
 * images to show which option is chosen.
 */
package com.selneria.yuikemall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

/**
 * Refund reason choice inside a form frame: label and three options, each a row with
 * a check icon and a text.
 */
public final class RefundReasonSection {
	public YkRelativeLayout borderLayout;
	public YkRelativeLayout innerLayout;
	public YkTextView labelText;
	public LinearLayout option1Layout;
	public ImageView option1Check;
	public TextView option1Text;
	public LinearLayout option2Layout;
	public ImageView option2Check;
	public TextView option2Text;
	public LinearLayout option3Layout;
	public ImageView option3Check;
	public TextView option3Text;

	/**
	 * Every lookup after the first searches only inside the view found one step earlier. If
	 * rl_inner or any ll_row id is missing, that field is null and the next findViewById on it
	 * throws NullPointerException.
	 */
	public void bindViews(View v) {
		borderLayout = (YkRelativeLayout)v.findViewById(R.id.rl_root);

		innerLayout = (YkRelativeLayout)borderLayout.findViewById(R.id.rl_inner);

		labelText = (YkTextView)innerLayout.findViewById(R.id.tv_t1);

		option1Layout = (LinearLayout)innerLayout.findViewById(R.id.ll_row1);

		// Each row has its own icon and label ids (iv_icon1, tv_label1, and so on), and each is
		// looked up only inside its own row.
		option1Check = (ImageView)option1Layout.findViewById(R.id.iv_icon1);

		option1Text = (TextView)option1Layout.findViewById(R.id.tv_label1);

		option2Layout = (LinearLayout)innerLayout.findViewById(R.id.ll_row2);

		option2Check = (ImageView)option2Layout.findViewById(R.id.iv_icon2);

		option2Text = (TextView)option2Layout.findViewById(R.id.tv_label2);

		option3Layout = (LinearLayout)innerLayout.findViewById(R.id.ll_row3);

		option3Check = (ImageView)option3Layout.findViewById(R.id.iv_icon3);

		option3Text = (TextView)option3Layout.findViewById(R.id.tv_label3);

	}
	
}
