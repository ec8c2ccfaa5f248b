/*
 * Carries a toast request by resource id to the main thread. showToastRes posts it when called
 * from another thread, and run calls back into showToastRes, this time on the main thread.
 */
package com.selneria.yuikemall.util;

import android.content.Context;

final class ToastResRunnable implements Runnable
{
	final Context context;
	final int textResId;
	final int duration;

	ToastResRunnable(Context context, int textResId, int duration)
	{
		this.context = context;
		this.textResId = textResId;
		this.duration = duration;
	}

	@Override
	public void run() {
		UpgradeManager.showToastRes(context, textResId, duration);
	}
}
