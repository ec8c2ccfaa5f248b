/*
 * Declares one callback taking a Runnable together with a BaseThreadPool.
 */
package com.selneria.yuikemall.cache;

public interface TaskDispatcher {
public void dispatch(Runnable run,BaseThreadPool control);
}
