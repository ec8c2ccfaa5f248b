/*
 * A Callable<Object> that keeps a public reference to its PriorityTask.
 */
package com.selneria.yuikemall.cache;

import java.util.concurrent.Callable;

/**
 * 持有一个任务的 {@link Callable}。
 */
abstract class TaskCallable implements Callable<Object> {

	public PriorityTask task;
	
}
