/*
 * Builds toasts that use the app's selneria_toast layout instead of the platform default. The
 * toasts are returned unshown, so the caller decides when to call show.
 */
package com.selneria.yuikemall.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selneria.yuikelib.R;

public class Toaster {

	@SuppressLint("ShowToast")
	public static Toast makeToast(Context context, CharSequence text, int duration)
	{
		Toast toast = Toast.makeText(context, text, duration);

		// Toast.makeText supplies the toast and its duration, and its view is then replaced by the
		// inflated layout. That layout must contain a TextView with id android.R.id.message, or
		// setText throws.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout_to = inflater.inflate(R.layout.selneria_toast, null);
        TextView toast_message = (TextView) layout_to.findViewById(android.R.id.message);
        toast_message.setText(text);
        toast.setView(layout_to);

		return toast;
	}

	@SuppressLint("ShowToast")
	public static Toast makeToastRes(Context context, int resId, int duration)
	{
		// Resolves the styled text for resId up front, so a missing id throws
		// Resources.NotFoundException before any toast is built.
		CharSequence text = context.getResources().getText(resId);
		return makeToast(context, text, duration);
	}

	// Toast.makeText's names for the two above
	public static Toast makeText(Context context, CharSequence text, int duration)
	{
		return makeToast(context, text, duration);
	}

	public static Toast makeText(Context context, int resId, int duration)
	{
		return makeToastRes(context, resId, duration);
	}

}
