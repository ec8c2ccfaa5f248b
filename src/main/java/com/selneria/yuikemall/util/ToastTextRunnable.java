/*
 * Carries a toast request with literal text to the main thread. showToast posts it when called
 * from another thread, and run calls back into showToast, which then shows it directly.
 */
package com.selneria.yuikemall.util;

import android.content.Context;

final class ToastTextRunnable implements Runnable
{
	final Context context;
	final String message;
	final int duration;

	ToastTextRunnable(Context context, String message, int duration)
	{
		this.context = context;
		this.message = message;
		this.duration = duration;
	}

	@Override
	public void run() {
		UpgradeManager.showToast(context, message, duration);
	}
}
