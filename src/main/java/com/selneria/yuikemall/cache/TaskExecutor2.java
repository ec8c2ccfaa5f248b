/*
 * Wraps a fixed-size PriorityThreadPool fed by a LockedPriorityQueue ordered by TaskComparator;
 * null tasks are ignored, and cancellation by tag or page context is delegated to the pool.
 */
package com.selneria.yuikemall.cache;

import java.util.concurrent.TimeUnit;

/*
* io/net缓存或操作使用的带优先级队列的线程池
*/
class TaskExecutor2 {
	private final PriorityThreadPool executor;
	private int activeCount = 0;
	private final String name;
	
	public TaskExecutor2(String name, int maxConcurrencyCount) {
		this.name = name;
        TimeUnit keepAliveUnit = TimeUnit.SECONDS;
        LockedPriorityQueue queue = new LockedPriorityQueue<PriorityTask>(64, new TaskComparator());
        RejectPolicy handler = new RejectPolicy();
        // Core and maximum thread counts are both maxConcurrencyCount, with a 5-second keep-alive.
        executor = new PriorityThreadPool(maxConcurrencyCount, maxConcurrencyCount, 5, keepAliveUnit, queue, handler);
		executor.setThreadFactory(new NamedThreadFactory(this.name));
	}

	public String getStatus(boolean mode) {
		if (mode) {
			// Queue size to the nearest ten: 14 gives "10" and 15 gives "20".
			return  "" + Math.round(executor.queueSize()*1.0f/10) * 10;
		} else {
			// The three counts are joined without separators, so 2, 4 and 13 give "2413".
			return  "" + executor.getActiveCount() + executor.getPoolSize() + executor.queueSize();
		}
	}
	
	public boolean offer(PriorityTask task) {
		if (task == null) return false;
		
		return executor.promote(task);
	}

	public void submit(PriorityTask task) {
		if (task == null) return;
		executor.executeTask(task);
	}

	public void cancelByTag(String tag) {
		executor.cancelByTag(tag);
	}
	
	public void cancel(PageContext... contexts) {
		executor.cancelByTags(contexts);
	}
}
