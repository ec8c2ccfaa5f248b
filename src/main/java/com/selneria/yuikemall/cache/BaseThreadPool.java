/*
 * ThreadPoolExecutor whose rejection handler forwards tasks to the given TaskDispatcher instead of
 * throwing. It also provides a worker loop that runs a WorkerLock's tasks with the executor's
 * before and after hooks around each one.
 */
package com.selneria.yuikemall.cache;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool whose rejected tasks go to a TaskDispatcher.
 */
public class BaseThreadPool extends ThreadPoolExecutor {

	public BaseThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, final TaskDispatcher dispatcher) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, new RejectedExecutionHandler() {
			@Override
			public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
				// The cast holds because this handler is only installed on a BaseThreadPool.
				dispatcher.dispatch(r, (BaseThreadPool) executor);
			}
		});
	}

	/**
	 * True when a worker is free to start the task at once.
	 */
	protected boolean canExecute(PriorityTask task) {
		// Compares active threads with the maximum, ignoring the queue length and the task itself.
		return getActiveCount() < getMaximumPoolSize();
	}

	/**
	 * Worker loop of a WorkerLock: runs its first task, then queued ones until none arrives within
	 * the keep-alive time.
	 */
	final void runWorker(WorkerLock w) {
		Runnable task = w.task;
		// Cleared so the worker keeps no reference to the first task once it has run.
		w.task = null;
		try {
			// poll returns null once the keep-alive time passes with an empty queue, which ends
			// the loop and so the worker.
			while (task != null || (task = getQueue().poll(getKeepAliveTime(TimeUnit.NANOSECONDS), TimeUnit.NANOSECONDS)) != null) {
				w.lock();
				Throwable thrown = null;
				try {
					beforeExecute(w.thread, task);
					task.run();
				} catch (RuntimeException e) {
					thrown = e;
					// The exception is recorded for afterExecute and then rethrown, which ends
					// this worker.
					throw e;
				} finally {
					afterExecute(task, thrown);
					task = null;
					w.unlock();
				}
			}
		} catch (InterruptedException e) {
			// If interrupted while waiting, the flag is set again on the worker thread and the
			// loop ends.
			w.thread.interrupt();
		}
	}
}
