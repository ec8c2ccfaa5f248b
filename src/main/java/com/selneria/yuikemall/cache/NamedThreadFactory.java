/*
 * Thread factory giving each pool thread a numbered name and minimum priority.
 */
package com.selneria.yuikemall.cache;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the pool's threads "name-1", "name-2", ...; they run at background priority.
 */
class NamedThreadFactory implements ThreadFactory {
	private final String name;
	/**
	 * Atomic, so names stay unique when several callers create threads; the first thread gets the
	 * suffix 1.
	 */
	private final AtomicInteger count = new AtomicInteger(0);

	NamedThreadFactory(String name) {
		this.name = name;
	}

	@Override
	public Thread newThread(Runnable r) {
		Thread t = new Thread(r, name + "-" + count.incrementAndGet());
		t.setPriority(Thread.MIN_PRIORITY);
		return t;
	}
}
