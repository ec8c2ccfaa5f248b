/*
 * Runnable that ShareHelper.postError posts; when run it shows the held exception's own toast,
 * using the shared app context.
 */
package com.selneria.yuikemall.activity;

import com.selneria.AppCore;
import com.selneria.yuikemall.engine.SelneriaException;

	final class ErrorToastTask implements Runnable {
		final SelneriaException e;
		ErrorToastTask(SelneriaException e) {
			this.e = e;
		}
		@Override
		public void run() {
			e.showToast(AppCore.context);
		}
	}
