/*
 * Result listener for a Weibo share. On success it shows a toast when showToast is true. Failure
 * and error are handled the same way: the exception text when DebugFlags.isDevelopKey() is true,
 * otherwise a failure toast.
 */
package com.selneria.yuikemall.activity;

import com.selneria.yuikemall.DebugFlags;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.auth.AuthListener;
import com.selneria.yuikemall.auth.AuthProvider;
import com.selneria.yuikemall.engine.SelneriaException;

class WeiboCallback implements AuthListener {
		final WeiboShareTask parent;
		WeiboCallback(WeiboShareTask parent) {
			this.parent = parent;
		}
		
		@Override
		public void onSuccess(AuthProvider obj, int type) {
			ShareHelper.showToast(R.string.yk_weibo_share_success, parent.showToast);
		}

		@Override
		public void onFailure(AuthProvider obj, int type, Throwable throwable) {
			if (DebugFlags.isDevelopKey()) {
				// This path ignores showToast. It posts a SelneriaException whose message is the
				// throwable's string form, or "null" when the throwable is null.
				ShareHelper.postError(new SelneriaException(-2147483645, throwable + "", null));
			} else {
				ShareHelper.showToast(R.string.yk_weibo_share_failure, parent.showToast);
			}
		}

		@Override
		public void onError(AuthProvider obj, int type, Throwable throwable) {
			if (DebugFlags.isDevelopKey()) {
				ShareHelper.postError(new SelneriaException(-2147483645, throwable + "", null));
			} else {
				ShareHelper.showToast(R.string.yk_weibo_share_failure, parent.showToast);
			}
		}
		
	}
