/*
 * Timer tick that posts message 100 to the flow's autoScrollHandler, which runs the scroll step on
 * that handler's thread.
 */
package com.selneria.yuikemall.control;

import java.util.TimerTask;

class FlowAutoScrollTask extends TimerTask {
	final YkViewFlow p;
	FlowAutoScrollTask(YkViewFlow p) {
		this.p = p;
	}
	@Override
	public void run() {
		p.autoScrollHandler.sendEmptyMessage(100);
	}
}
