/*
 * When the timer fires, it posts an empty message so that the click runs on the handler's thread.
 */
package com.selneria.yuikemall.control.gallery;

import java.util.TimerTask;

class TouchImageTimerTask extends TimerTask {
	
	final TouchImageView touchImageView;
	
	TouchImageTimerTask(TouchImageView touchImageView) {
		this.touchImageView = touchImageView;
	}
	
	@Override
	public void run() {
		touchImageView.clickHandler.sendEmptyMessage(0);
	}
}
