/*
 * Runs the timed auto-scroll of a YkViewFlow when message 100 arrives. Between the ends it moves
 * one screen in the current direction. At either end it flips scrollForward and first re-scrolls
 * to the current screen for one tick (edgeWaitCount 0→1), then steps away on the next tick (1→0).
 * With no adapter, or one item or fewer, nothing happens.
 */
package com.selneria.yuikemall.control;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {

	private final YkViewFlow flow;

	public AutoScrollHandler(YkViewFlow flow) {
		this.flow = flow;
	}

	private void autoScroll() {
		if (flow.adapter == null || flow.adapter.getCount() <= 1) {
			return;
		}
		if (flow.getSelectedItemPosition() == flow.adapter.getCount() - 1) {
			// last view
			flow.scrollForward = false;
			// Example at the last index: the first tick stays put and the next tick goes back one,
			// so each end holds for one extra tick.
			if (flow.edgeWaitCount == 0) {
				flow.edgeWaitCount = 1;
				flow.scrollToScreen(flow.currentScreen);
			} else {
				flow.edgeWaitCount = 0;
				flow.scrollToScreen(flow.currentScreen - 1);
			}
		} else if (flow.getSelectedItemPosition() == 0) {
			// first view
			flow.scrollForward = true;
			if (flow.edgeWaitCount == 0) {
				flow.edgeWaitCount = 1;
				flow.scrollToScreen(flow.currentScreen);
			} else {
				flow.edgeWaitCount = 0;
				flow.scrollToScreen(flow.currentScreen + 1);
			}
		} else {
			if (flow.scrollForward) {
				flow.scrollToScreen(flow.currentScreen + 1);
			} else {
				flow.scrollToScreen(flow.currentScreen - 1);
			}
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			autoScroll();
			break;
		default:
			break;
		}
	}
}
