/*
 * Timer task that posts message 1 to the chat activity's handler on each tick.
 */
package com.selneria.yuikemall.activity;

import java.util.TimerTask;

class MessagePollTask extends TimerTask {

	final MyChatActivity chatActivity;

	MessagePollTask(MyChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void run() {
		chatActivity.handler.sendEmptyMessage(1);
	}
}
