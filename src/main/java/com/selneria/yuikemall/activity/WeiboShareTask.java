/*
 * ShareHelper.shareToWeibo queues this Runnable. It calls weiboApi.share with an empty Bundle and
 * a WeiboCallback, which reads this task's showToast for its toasts.
 */
package com.selneria.yuikemall.activity;

import android.os.Bundle;

final class WeiboShareTask implements Runnable {
		final int type;
		final String title;
		final String content;
		final boolean showToast;
		
		WeiboShareTask(int type, String title, String content, boolean showToast) {
			this.type = type;
			this.title = title;
			this.content = content;
			this.showToast = showToast;
		}
		
		@Override
		public void run() {
			Bundle args = new Bundle();
			ShareHelper.weiboApi.share(type, title, content, args, new WeiboCallback(this));
		}
	}
