/*
 * Callback of DragGridHandler, given each message together with the handler that received it.
 */
package com.selneria;

import android.os.Message;

/**
 * Receives the messages of a DragGridHandler.
 */
public interface CountdownListener {
	void handleMessage(DragGridHandler handler, Message msg);
}
