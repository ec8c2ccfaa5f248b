/*
 * A PriorityTask with an empty completion hook, used by TaskExecutor to wrap plain Runnables
 * before queuing.
 */
package com.selneria.yuikemall.cache;

import java.util.concurrent.Callable;

public final class PoolTask extends PriorityTask {

    public PoolTask(PageContext main, String content, Callable<Object> callable, Priority priority) {
        super(main, content, callable, priority);
    }

    @Override
    protected void onFinished() {
    }

}
