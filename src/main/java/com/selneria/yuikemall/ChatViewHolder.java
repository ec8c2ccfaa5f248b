/*
 * Caches the chat page's views for the code that drives them: the title bar, the message list, the
 * input bar and the emoji and apps panels. There is no inflate; bind takes the root of an already
 * inflated chat page, and every lookup searches from that root.
 */
package com.selneria.yuikemall;

import android.view.View;
import android.widget.LinearLayout;

import com.selneria.yuikemall.control.YkEditText;
import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkPullToRefreshListView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

/**
 * Views of the chat page: title bar, message list, input bar with face, keyboard and more
 * buttons, and the emoji and apps panels below it.
 */
public final class ChatViewHolder {
	public YkImageView backButton;
	public YkTextView titleText;
	public YkTextView rightText;
	public YkFrameLayout rightButton;
	public YkPullToRefreshListView listView;
	public YkRelativeLayout inputBar;
	public YkImageView faceButton;
	public YkImageView keyboardButton;
	public YkEditText inputEdit;
	public YkImageView moreButton;
	public YkTextView sendButton;
	public YkRelativeLayout bottomPanel;
	public LinearLayout facePanel;
	public LinearLayout expressionLayout;
	public YkLinearLayout appsPanel;
	public YkImageView takePictureButton;
	public YkImageView pictureButton;
	public YkImageView myOrderButton;

	public void bind(View v) {
		backButton = (YkImageView)v.findViewById(R.id.back_button);

		titleText = (YkTextView)v.findViewById(R.id.title_text);

		rightText = (YkTextView)v.findViewById(R.id.right_text);

		rightButton = (YkFrameLayout)v.findViewById(R.id.right_button);

		listView = (YkPullToRefreshListView)v.findViewById(R.id.list_view);

		inputBar = (YkRelativeLayout)v.findViewById(R.id.input_bar);

		// The face button is the view with id apps_view_faceButt and the keyboard button the one
		// with id apps_view_appsButt; renaming either id means changing the lookup here.
		faceButton = (YkImageView)v.findViewById(R.id.apps_view_faceButt);

		keyboardButton = (YkImageView)v.findViewById(R.id.apps_view_appsButt);

		inputEdit = (YkEditText)v.findViewById(R.id.input_edit);

		moreButton = (YkImageView)v.findViewById(R.id.more_button);

		sendButton = (YkTextView)v.findViewById(R.id.send_button);

		bottomPanel = (YkRelativeLayout)v.findViewById(R.id.bottom_panel);

		// Face panel and expression layout are cast to plain LinearLayout, so the layout may use
		// the platform class for them.
		facePanel = (LinearLayout)v.findViewById(R.id.face_panel);

		expressionLayout = (LinearLayout)v.findViewById(R.id.expression_layout);

		appsPanel = (YkLinearLayout)v.findViewById(R.id.apps_panel);

		// The three app buttons are searched from the page root, not from appsPanel, so their ids
		// must be unique on the whole page.
		takePictureButton = (YkImageView)v.findViewById(R.id.chat_face_take_picture);

		pictureButton = (YkImageView)v.findViewById(R.id.chat_face_pic);

		myOrderButton = (YkImageView)v.findViewById(R.id.chat_face_my_order);

	}
	
}
