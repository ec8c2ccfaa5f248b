/*
 * Wraps the input method service for one activity; each call looks the service up and does nothing
 * when it is missing.
 */
package com.selneria.yuikemall.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyboardHelper {

	public static void showKeyboard(EditText editText, Activity activity) {
		// Focus comes first so the keyboard attaches to this field; SHOW_IMPLICIT asks for the
		// keyboard without forcing it.
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void hideSoftInput(View view, Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view's window token picks which window's keyboard is closed.
		if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Hides the keyboard of whichever view of the activity has the focus.
	 */
	public static void hideKeyboard(Activity activity) {
		View focused = activity.getCurrentFocus();
		// With no focused view there is no window to close the keyboard for, so nothing happens.
		if (focused != null) hideSoftInput(focused, activity);
	}

	/**
	 * Keeps the keyboard down when the activity's window opens.
	 */
	public static void hideKeyboardOnStart(Activity activity) {
		// The window's soft input mode keeps the keyboard hidden even when a field gets focus as
		// the screen opens.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
}
