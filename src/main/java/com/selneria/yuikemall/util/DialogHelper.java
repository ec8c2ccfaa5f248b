/*
 * Builds and shows an AlertDialog with a message and up to two buttons. The resource-id form turns
 * its ids into strings and hands on to the string form with no style. The string form returns null
 * without showing anything when the context is a finishing activity, so callers must allow for a
 * null dialog. A style limits the message's visible lines once the dialog is shown.
 */
package com.selneria.yuikemall.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

/**
 * Message dialogs with a positive and a negative button; a button with no text (a 0 resource
 * id) is left out. A null listener only dismisses.
 */
public class DialogHelper {

	public static AlertDialog show(Context context, int messageRes, int positiveRes, int negativeRes,
			DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
		// Only the button ids are checked for 0; messageRes must be a real string id or getString
		// fails.
		return show(context, context.getString(messageRes),
				positiveRes == 0 ? null : context.getString(positiveRes),
				negativeRes == 0 ? null : context.getString(negativeRes), positive, negative, null);
	}

	public static AlertDialog show(Context context, String message, String positiveText, String negativeText,
			DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative, DialogStyle style) {
		// Returning early avoids adding a dialog window to an activity that is already going away.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return null;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		if (positiveText != null) builder.setPositiveButton(positiveText, positive);
		if (negativeText != null) builder.setNegativeButton(negativeText, negative);
		// The message view is looked up only after show, because the dialog creates its views at
		// that point.
		AlertDialog dialog = builder.show();
		if (style != null) {
			TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
			if (messageView != null) {
				messageView.setMaxLines(style.maxLines);
				// The scrolling movement method lets the lines past the limit scroll instead of
				// being cut off.
				messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
			}
		}
		return dialog;
	}
}
