/*
 * Wraps one Handler on the main looper and one cached thread pool. Plain posts go straight to the
 * handler. Keyed calls build an interned token from the owner hash and name, remove whatever is
 * still queued under it and post the new task with that token, so only the last task under a key
 * runs. The keyed background calls post a wrapper that, once it runs on the main thread, hands the
 * real task to the pool.
 */
package com.selneria;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs tasks on the main looper or on background threads.
 * A keyed task (owner hash + name) waits on the main looper and replaces the one still pending
 * under the same key; a null task only cancels it. The keyed background forms hand the task to a
 * background thread once it is due.
 */
public final class TaskRunner {

	private TaskRunner() {
	}

	/**
	 * Posted Runnables run without reaching handleMessage; a message whose obj is not a Runnable
	 * is dropped.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// messages sent through getHandler() carry their task in obj
			if (msg.obj instanceof Runnable) {
				((Runnable) msg.obj).run();
			}
		}
	};

	/**
	 * A cached pool reuses idle threads and creates a new one whenever none is idle, so concurrent
	 * tasks have no fixed limit; the counter only numbers thread names, e.g. "TaskRunner #3".
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
		private final AtomicInteger count = new AtomicInteger();

		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r, "TaskRunner #" + count.incrementAndGet());
		}
	});

	public static Handler getHandler() {
		return handler;
	}

	public static Looper getLooper() {
		return handler.getLooper();
	}

	// main thread

	public static void post(Runnable task) {
		handler.post(task);
	}

	public static void runLater(Runnable task) {
		post(task);
	}

	public static void post(Runnable task, long delayMs) {
		handler.postDelayed(task, delayMs);
	}

	public static void postDelayed(Runnable task, long delayMs) {
		post(task, delayMs);
	}

	public static void schedule(Runnable task, long delayMs) {
		post(task, delayMs);
	}

	/** Runs at once when called on the main thread, otherwise posts. */
	public static void runOnUiThread(Runnable task) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			// On the main thread the task finishes before this returns; from any other thread it
			// is queued and this returns at once.
			task.run();
		} else {
			post(task);
		}
	}

	public static void runOnMainThread(Runnable task) {
		runOnUiThread(task);
	}

	// keyed, on the main thread

	public static void schedule(Runnable task, int ownerHash, String name, int delayMs) {
		// interned, so every call under one key yields the same token object
		Object token = (ownerHash + "/" + name).intern();
		// removeCallbacksAndMessages matches the token by identity, which is why the key string is
		// interned. Example: schedule(a, 7, "load", 300), then schedule(b, 7, "load", 300) 100 ms
		// later, drops a, and b runs 300 ms after the second call. Two owners with equal hash and
		// name share one key.
		handler.removeCallbacksAndMessages(token);
		if (task != null) {
			// The due time is in uptime, which does not advance during deep sleep.
			handler.postAtTime(task, token, SystemClock.uptimeMillis() + delayMs);
		}
	}

	public static void postDelayed(Runnable task, int ownerHash, String name, int delayMs) {
		schedule(task, ownerHash, name, delayMs);
	}

	public static void schedule(Runnable task, int ownerHash, String name) {
		schedule(task, ownerHash, name, 0);
	}

	public static void post(Runnable task, int ownerHash, String name) {
		schedule(task, ownerHash, name);
	}

	public static void postTask(Runnable task, int ownerHash, String name) {
		schedule(task, ownerHash, name);
	}

	public static void postUnique(Runnable task, int ownerHash, String name) {
		schedule(task, ownerHash, name);
	}

	public static void runTask(Runnable task, int ownerHash, String name) {
		schedule(task, ownerHash, name);
	}

	public static void start(Runnable task, int ownerHash, String name) {
		schedule(task, ownerHash, name);
	}

	// background

	public static void execute(Runnable task) {
		executor.execute(task);
	}

	public static void submit(Runnable task) {
		execute(task);
	}

	public static void execute(final Runnable task, int ownerHash, String name) {
		// Only the wrapper is keyed, so a later call under the same key cancels the task while it
		// waits on the main thread, but not after the wrapper has handed it to the pool.
		schedule(new Runnable() {
			@Override
			public void run() {
				execute(task);
			}
		}, ownerHash, name);
	}

	public static void submit(Runnable task, int ownerHash, String name) {
		execute(task, ownerHash, name);
	}
}
