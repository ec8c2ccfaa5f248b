/*
 * A non-reentrant AQS mutex paired with the pool thread that runs it. The constructor gets that
 * thread from the pool's thread factory, running this object, which hands control to
 * BaseThreadPool.runWorker. The constructor does not start the thread.
 */
package com.selneria.yuikemall.cache;

import java.util.concurrent.locks.AbstractQueuedSynchronizer;

/**
 * Class encapsulating logic for acquiring/release a worker thread. This is a
 * very simple non-reentrant mutex.
 */
final class WorkerLock extends AbstractQueuedSynchronizer implements Runnable {
	private static final long serialVersionUID = 6138294804551838833L;
	// fields

	/**
	 * Generation of thread.
	 */
	volatile long generation;

	final BaseThreadPool pool;

	/**
	 * Thread that this worker will run in.
	 */
	final Thread thread;

	/**
	 * Initial task to run, or <tt>null</tt> if none.
	 */
	Runnable task;

	// init

	WorkerLock(BaseThreadPool pool, Runnable initialTask) {
		this.pool = pool;
		this.task = initialTask;
		this.thread = pool.getThreadFactory().newThread(this);
	}

	// methods

	/**
	 * Delegates to the pool's worker loop.
	 */
	public void run() {
		pool.runWorker(this);
	}

	/**
	 * Returns true if the lock is held.
	 */
	@Override
	protected boolean isHeldExclusively() {
		return (getState() == 1);
	}

	/**
	 * Acquires lock if available.
	 * 
	 * @return value to return from tryAcquire()
	 */
	@Override
	protected boolean tryAcquire(int acquires) {
		boolean acquired = true;

		// State 1 means held; a second acquire by the owner also fails, since the swap only
		// succeeds from 0.
		if (compareAndSetState(0, 1)) {
			setExclusiveOwnerThread(Thread.currentThread());
		} else {
			acquired = false;
		}

		return acquired;
	}

	/**
	 * Always returns true.
	 */
	@Override
	protected boolean tryRelease(int releases) {
		// Resets to unlocked for any caller with no owner check, so every unlock must pair with
		// the caller's own lock.
		setExclusiveOwnerThread(null);
		setState(0);
		return true;
	}

	public void lock() {
		acquire(1);
	}

	public boolean tryLock() {
		// Neither blocks nor queues, unlike lock().
		return tryAcquire(1);
	}

	public void unlock() {
		release(1);
	}

	public boolean isLocked() {
		return isHeldExclusively();
	}
}
