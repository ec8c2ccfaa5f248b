/*
 * Keeps a list of LifecycleAware receivers and delivers messages to them through a Handler on the
 * main looper. post only queues, even on the main thread, and delivery takes a snapshot of the
 * receivers when it runs, so a receiver registered between post and delivery still gets the
 * message. Each receiver gets its own Message carrying what, obj and arg1.
 */
package com.selneria.events;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selneria.yuikemall.LifecycleAware;

import java.util.ArrayList;

/**
 * App-wide message bus. Registered screens receive every posted message through onMessage, on the
 * main thread, in the order they registered.
 */
public class EventCenter {

	private final ArrayList<LifecycleAware> receivers = new ArrayList<LifecycleAware>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void register(LifecycleAware receiver) {
		synchronized (receivers) {
			// contains compares with equals, so registering the same receiver twice keeps one
			// entry, and it gets each message once.
			if (!receivers.contains(receiver)) {
				receivers.add(receiver);
			}
		}
	}

	public void unregister(LifecycleAware receiver) {
		synchronized (receivers) {
			receivers.remove(receiver);
		}
	}

	public void post(final int what, final Object obj) {
		post(what, obj, 0);
	}

	// arg1 carries an id, e.g. the share request a share result belongs to
	public void post(final int what, final Object obj, final int arg1) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				deliver(what, obj, arg1);
			}
		});
	}

	public void send(int what, Object obj) {
		post(what, obj);
	}

	// A copy is walked, so a receiver may unregister while handling the message.
	private void deliver(int what, Object obj, int arg1) {
		ArrayList<LifecycleAware> copy;
		synchronized (receivers) {
			copy = new ArrayList<LifecycleAware>(receivers);
		}
		for (LifecycleAware receiver : copy) {
			// A fresh Message per receiver, so one receiver changing its fields does not affect
			// the next; obj is the same object for all of them.
			Message msg = Message.obtain();
			msg.what = what;
			msg.obj = obj;
			msg.arg1 = arg1;
			receiver.onMessage(msg);
		}
	}
}
