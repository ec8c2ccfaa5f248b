/*
 * Runs one RequestCallback off the UI thread as an AsyncTask. doInBackground calls execute while
 * holding the lock it was given. onPostExecute then passes the stored result to onSuccess, or the
 * stored error to onError. The callback is held weakly, so a callback that has been collected
 * becomes an error and does not keep its owner alive. The lock belongs to whoever created the
 * task, so tasks given the same lock run their execute calls one at a time.
 */
package com.selneria.yuikemall.appx;

import android.os.AsyncTask;

import com.selneria.AppCore;
import com.selneria.ErrorLog;
import com.selneria.Holder;
import com.selneria.yuikemall.DebugFlags;
import com.selneria.yuikemall.StatsKey;
import com.selneria.yuikemall.StatsReporter;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.SelneriaException;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class NetworkTask extends AsyncTask<Void, Integer, Boolean> {
	
	private final WeakReference<RequestCallback> callbackRef;
	/**
	 * next and counter are public and set from outside; only counter is read in this class.
	 */
	public NetworkTask next;
	public Holder<AtomicInteger> counter;
	private final int index;
	private final ReentrantLock netLock;
	private final LoadRequest netContext;
	private final Object param;
	private SelneriaException error;
	/**
	 * Written on the background thread and read in onPostExecute, which AsyncTask runs after
	 * doInBackground returns.
	 */
	private Object result;

	public NetworkTask(int index, RequestCallback callback, ReentrantLock netLock, LoadRequest netContext, Object param) {
		this.next = null;
		this.counter = null;
		this.error = null;
		this.result = null;
		this.callbackRef = new WeakReference<RequestCallback>(callback);
		this.index = index;
		this.netLock = netLock;// 注意：是传进来的锁，不是内部定义的锁
		this.netContext = netContext;
		this.param = param;
	}
	
	@Override
	public String toString() {
		String callbackName = "null";
		Object obj = callbackRef.get();
		if (obj != null) {
			callbackName = obj.getClass().getName();
		}
		
		Object paramName = "null";
		if (param != null) {
			paramName = param.getClass();
		}
		
		return "callbackRef:" + callbackName + " idx:"+index+" netlock:"+netLock + " param:" + paramName;
		
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected Boolean doInBackground(Void... parms) {
		// Counts each task that reaches doInBackground, even one that exits early. It is never
		// decremented here.
		if (counter != null && counter.value != null) counter.value.incrementAndGet();
		
		// Each early exit stores an error with code -2147483645, so onPostExecute has something to
		// pass to onError.
		if (callbackRef == null) {
			error = new SelneriaException(-2147483645, "callbackRef is null", null);
			return false;
		}
		RequestCallback callback = callbackRef.get();
		if (callback == null) {
			error = new SelneriaException(-2147483645, "callback is null", null);
			return false;
		}
		
		if (isCancelled()) {
			error = new SelneriaException(-2147483645, "task isCancelled", null);
			return false;
		}
		
		// Taken before the try, so the finally only unlocks a lock this thread holds. execute
		// receives the same lock.
		netLock.lock();
		try {
			result = callback.execute(index, param, netLock, netContext);
			return true;
		} catch (SelneriaException e) {
			error = e;
			return false;
		} catch (Exception e) {
			// Any other exception is wrapped and reported, so onError always receives a
			// SelneriaException.
			error = new SelneriaException(
					-2147483642,
					e.toString(), "localerr");
			ErrorLog.report("background", e);
			return false;
		} finally {
			netLock.unlock();
		}
		
	}

	@Override
	protected void onPostExecute(Boolean result2) {
		super.onPostExecute(result2);
		// A cancelled task skips both callbacks, and so does a callback that has been collected.
		if (!isCancelled() && callbackRef != null) {
			RequestCallback callback = callbackRef.get();
			if (callback != null) {
				if (result2) {
					callback.onSuccess(index, result, param, netContext);
				} else {
					callback.onError(index, error, param, netContext);
					// Relies on error being set, which every false return in doInBackground does.
					StatsReporter.onStatEvent(AppCore.context, StatsKey.Performance_netex, "errmsg-urlx", error.getDisplayText(true, true), "errmsg", error.getDisplayText(false, true));
				}
				
				if (DebugFlags.isDevelopKey()) {
				}
			}
		}
	}

}
