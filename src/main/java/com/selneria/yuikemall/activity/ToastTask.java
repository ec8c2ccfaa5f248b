/*
 * Runnable that ShareHelper.showToast posts; run shows the string resource yk_id as a short toast,
 * using the shared app context.
 */
package com.selneria.yuikemall.activity;

import android.widget.Toast;

import com.selneria.AppCore;
import com.selneria.yuikemall.util.Toaster;

	final class ToastTask implements Runnable {
		final int yk_id;
		ToastTask(int yk_id) {
			this.yk_id = yk_id;
		}
		@Override
		public void run() {
			Toaster.makeToastRes(AppCore.context, yk_id, Toast.LENGTH_SHORT).show();
		}
	}
