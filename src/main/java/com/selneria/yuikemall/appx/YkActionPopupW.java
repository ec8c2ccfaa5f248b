/*
 * Shows a horizontal row of text entries in a popup above an anchor view and reports the chosen
 * entry. Each show rebuilds the entries from string resource ids and measures the row to center it
 * over the anchor, tagging each entry with its id. A tap dismisses the popup and passes that id to
 * the listener. copyText is a separate helper that puts text on the clipboard.
 */
package com.selneria.yuikemall.appx;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.selneria.AppCore;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.util.Toaster;

/**
 * Action menu shown over a comment row. The listener gets the string resource id of the chosen
 * entry.
 */
public class YkActionPopupW extends PopupWindow implements View.OnClickListener {

	private final LinearLayout menuLayout;
	/**
	 * Optional; with none set, a tap only dismisses the popup.
	 */
	private ActionMenuListener listener = null;

	public YkActionPopupW(Activity activity) {
		super(activity);
		menuLayout = new LinearLayout(activity);
		menuLayout.setOrientation(LinearLayout.HORIZONTAL);
		menuLayout.setBackgroundResource(R.color.black);
		setContentView(menuLayout);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable, so the back key or a tap outside closes it.
		setFocusable(true);
		setOutsideTouchable(true);
		// A color of 0 gives a fully transparent background.
		setBackgroundDrawable(new ColorDrawable(0));
	}

	public void setListener(ActionMenuListener listener) {
		this.listener = listener;
	}

	/**
	 * 评论的菜单：复制、分享、查看用户主页
	 */
	public void showPopupDefault(Activity activity, View anchor) {
		showMenu(activity, anchor, R.string.menu_copy_comment, R.string.menu_share_comment, R.string.menu_open_userpage);
	}

	/**
	 * A message of a like (isUp) has nothing to copy or reply to; a reply message has all four
	 * entries.
	 */
	public void showPopupWithFlag(Activity activity, boolean isUp, View anchor) {
		if (isUp) {
			showMenu(activity, anchor, R.string.menu_share_comment, R.string.menu_open_userpage);
		} else {
			showMenu(activity, anchor, R.string.menu_copy_comment, R.string.menu_copy_reply_to, R.string.menu_share_comment, R.string.menu_open_userpage);
		}
	}

	private void showMenu(Activity activity, View anchor, int... entries) {
		// The same popup is reused, so old entries are cleared first.
		menuLayout.removeAllViews();
		// 10 dp of padding, converted to pixels by the screen density.
		int padding = Math.round(10 * AppCore.density());
		for (int entry : entries) {
			TextView item = new TextView(activity);
			item.setText(entry);
			item.setTextColor(0xffffffff);
			item.setPadding(padding, padding, padding, padding);
			// The resource id doubles as the result handed to the listener.
			item.setTag(entry);
			item.setOnClickListener(this);
			menuLayout.addView(item);
		}
		// Measuring first gives the size needed to place the popup before it is shown.
		menuLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// 菜单显示在行的上方居中
		int[] location = new int[2];
		anchor.getLocationInWindow(location);
		// Example: an anchor at x 100 with width 300 and a menu 200 wide give x 150. An anchor at
		// y 500 and a menu 80 high give y 420.
		int x = location[0] + (anchor.getWidth() - menuLayout.getMeasuredWidth()) / 2;
		// Near the top of the window, y can be negative.
		int y = location[1] - menuLayout.getMeasuredHeight();
		showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
	}

	@Override
	public void onClick(View v) {
		// The popup closes even if no listener is set.
		dismiss();
		if (listener != null) {
			listener.onMenuItemSelected((Integer) v.getTag());
		}
	}

	public static void copyText(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip has no label, and a toast confirms the copy.
		clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
		Toaster.makeToast(context, "已复制", Toast.LENGTH_SHORT).show();
	}
}
