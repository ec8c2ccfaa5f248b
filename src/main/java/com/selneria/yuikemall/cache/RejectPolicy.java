/*
 * Rejection dispatcher that BaseThreadPool's handler calls.
 */
package com.selneria.yuikemall.cache;

/**
 * Runs a rejected task on the caller's thread, or drops it once the pool is shut down. The
 * pools' queues are unbounded, so in practice only a shut-down pool rejects.
 */
class RejectPolicy implements TaskDispatcher {

	@Override
	public void dispatch(Runnable run, BaseThreadPool pool) {
		// After shutdown the task is dropped without running.
		if (!pool.isShutdown()) {
			run.run();
		}
	}
}
