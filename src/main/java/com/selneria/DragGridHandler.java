/*
 * Handler whose handleMessage forwards each message, with itself, to a weakly held
 * CountdownListener, and drops it once the listener has been collected.
 */
package com.selneria;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler that passes its messages to a listener. The listener is held weakly, so a pending
 * message does not keep a finished screen alive; its messages are then dropped.
 */
public class DragGridHandler extends Handler {

	private final WeakReference<CountdownListener> listenerRef;

	public DragGridHandler(CountdownListener listener) {
		// super() binds to the looper of the constructing thread, so this form must run on a
		// thread that has one. The caller must keep its own strong reference to the listener, or
		// it may be collected and its messages dropped.
		super();
		this.listenerRef = new WeakReference<CountdownListener>(listener);
	}

	public DragGridHandler(CountdownListener listener, Looper looper) {
		super(looper);
		this.listenerRef = new WeakReference<CountdownListener>(listener);
	}

	@Override
	public void handleMessage(Message msg) {
		CountdownListener listener = listenerRef.get();
		if (listener != null) {
			listener.handleMessage(this, msg);
		}
	}
}
