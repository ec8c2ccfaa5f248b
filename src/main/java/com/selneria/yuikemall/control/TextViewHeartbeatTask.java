/*
 * Timer tick that sends message 1 to the YkTextViewHB's tickHandler, which handles it on that
 * handler's thread.
 */
package com.selneria.yuikemall.control;

import java.util.TimerTask;

class TextViewHeartbeatTask extends TimerTask {
	final YkTextViewHB p;
	TextViewHeartbeatTask(YkTextViewHB p) {
		this.p = p;
	}
	@Override
	public void run() {
		p.tickHandler.sendEmptyMessage(1);
	}
}
