/*
 * On any message, performs the referenced TouchImageView's click and then calls its click listener
 * if one is set, all on this handler's thread.
 */
package com.selneria.yuikemall.control.gallery;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class TouchImageHandler extends Handler {
	private final WeakReference<TouchImageView> touchImageRef;
	
	TouchImageHandler(TouchImageView touchImage) {
		touchImageRef = new WeakReference<TouchImageView>(touchImage);
	}
	
	@Override
	public void handleMessage(Message msg) {
		touchImageRef.get().performClick();
		
		if (touchImageRef.get().clickListener != null)
			touchImageRef.get().clickListener.onClick(touchImageRef.get());
	}
}
