package com.selneria.yuikemall.appx;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selneria.AppCore;
import com.selneria.yuikemall.R;

/**
 * Action menu shown over a comment: a row of text items (copy, share, reply, open the user's page),
 * each reporting its string resource id to the listener, after which the menu closes.
 */
public class YkActionPopupW extends PopupWindow {
	private final LinearLayout menuRow;
	private ActionMenuListener listener;

	private final View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
			if (listener != null) {
				listener.onMenuItemSelected((Integer) v.getTag());
			}
		}
	};

	public YkActionPopupW(Activity activity) {
		super(activity);
		menuRow = new LinearLayout(activity);
		menuRow.setOrientation(LinearLayout.HORIZONTAL);
		menuRow.setBackgroundColor(0xE0333333);
		setContentView(menuRow);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void setListener(ActionMenuListener listener) {
		this.listener = listener;
	}

	private void setItems(Activity activity, int... stringIds) {
		menuRow.removeAllViews();
		int padding = Math.round(AppCore.getDensity() * 10);
		for (int id : stringIds) {
			TextView item = new TextView(activity);
			item.setText(id);
			item.setTag(id);
			item.setTextColor(Color.WHITE);
			item.setGravity(Gravity.CENTER);
			item.setPadding(padding, padding, padding, padding);
			item.setOnClickListener(itemClickListener);
			menuRow.addView(item);
		}
	}

	/** Copy, share and user page, below the anchor. */
	public void showPopupDefault(Activity activity, View anchor) {
		setItems(activity, R.string.menu_copy_comment, R.string.menu_share_comment, R.string.menu_open_userpage);
		showAsDropDown(anchor);
	}

	/** Adds reply to the default items; isUp shows the menu above the anchor instead of below. */
	public void showPopupWithFlag(Activity activity, boolean isUp, View anchor) {
		setItems(activity, R.string.menu_copy_comment, R.string.menu_share_comment, R.string.menu_copy_reply_to, R.string.menu_open_userpage);
		if (isUp) {
			menuRow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			showAsDropDown(anchor, 0, -anchor.getHeight() - menuRow.getMeasuredHeight());
		} else {
			showAsDropDown(anchor);
		}
	}

	public static void copyText(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
	}
}
