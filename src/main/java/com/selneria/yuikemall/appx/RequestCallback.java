/*
 * Contract that NetworkTask drives: execute runs in the background while holding the given lock.
 * Afterwards onSuccess or onError runs, given the same action, param and request.
 */
package com.selneria.yuikemall.appx;

import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.SelneriaException;

import java.util.concurrent.locks.ReentrantLock;

public interface RequestCallback<T> {	
	public T execute(int action, Object param, ReentrantLock netLock, LoadRequest netContext) throws SelneriaException;
	
	public void onSuccess(int action, T result, Object param, LoadRequest netContext);
	public void onError(int action, SelneriaException exception, Object param, LoadRequest netContext);
}
