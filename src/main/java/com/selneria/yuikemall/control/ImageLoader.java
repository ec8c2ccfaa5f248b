/*
 * Schedules image loads without performing them. load() queues a PendingLoad, and a worker thread,
 * started by the constructor, drains the queue. Each load becomes a PoolTask on TaskExecutor that
 * calls ImageSource.read in the flow-control pool or ImageSource.download in the image-read pool.
 * The queue list is both the lock and the wait/notify monitor shared with the worker.
 * cancelPending and resetGeneration shift the generation, so later tasks get ids in a new range.
 */
package com.selneria.yuikemall.control;

import android.os.Handler;

import com.selneria.ExecutorKind;
import com.selneria.yuikemall.cache.PageContext;
import com.selneria.yuikemall.cache.PoolTask;
import com.selneria.yuikemall.cache.PoolType;
import com.selneria.yuikemall.cache.Priority;
import com.selneria.yuikemall.cache.TaskExecutor;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

public class ImageLoader<T> { //该类只负责调度
    /**
     * Shared by all loaders; each start or reset takes a value 32766 above the previous one.
     */
    private static final AtomicLong sequenceCounter = new AtomicLong(0);
    boolean stopped = false;
    private Thread workerThread = null;
    final AtomicLong generation = new AtomicLong(sequenceCounter.getAndAdd(32766));
    /**
     * Decremented once for each dispatched load, and reset by cancelPending.
     */
    final AtomicLong taskCounter = new AtomicLong(Integer.MAX_VALUE - 1);
    /**
     * Holds PendingLoad entries; every access here and in the worker is synchronized on this list.
     */
    final ArrayList queue = new ArrayList();
    final Handler handler;
    final ImageSource<T> source;
    final PageContext target;
    
    /**
     * Moves to a fresh generation block from the shared counter, so later task ids fall in a new
     * range.
     */
    public void resetGeneration(String debugInfo) {
    	this.generation.set(sequenceCounter.getAndAdd(32766));
    }
    
    /**
     * When calculateResult is true, the source is told first that the target was cleared. The
     * method then bumps the generation by one, resets the counter, drops the queue and returns how
     * many loads were dropped.
     */
    public int cancelPending(boolean calculateResult) {
    	if (calculateResult) {
    		this.source.onTargetCleared(this.target);
    	}
    	synchronized (this.queue) {
    		this.generation.incrementAndGet();
    		this.taskCounter.set(Integer.MAX_VALUE - 1);
    		int size = this.queue.size();
    		this.queue.clear();
    		return size;
		}
    }
    
    /**
     * Empties the queue and wakes the worker, which finds nothing and waits again; unlike
     * cancelPending, the generation is left unchanged.
     */
    public void clear() {
    	synchronized (this.queue) {
    		this.queue.clear();
			this.queue.notifyAll();
		}
    }
    
    public void shutdown() {
    	synchronized (this.queue) {
    		this.queue.clear();
    		this.stopped = true;
    		// The thread is not joined; it ends on its own after seeing the flag.
    		this.queue.notifyAll(); // wake the worker so it sees the stop flag
    	}
    	if (this.workerThread != null) {
    		this.workerThread = null;
    	}
    }
    
    /**
     * Stopping drops the pending loads and lets the worker end; clearing the flag starts a new worker.
     */
    public void setStopped(boolean stopped) {
    	synchronized (this.queue) {
    		if (stopped) {
    			this.queue.clear();
    		}
    		this.stopped = stopped;
    		this.queue.notifyAll();
    	}
    	if (stopped) {
    		this.workerThread = null;
    	} else if (this.workerThread == null) {
    		Thread thread = new Thread(new ImageLoadWorker(this));
    		thread.setName(new StringBuilder("imageloader-").append(this.target.name).toString());
    		this.workerThread = thread;
    		this.workerThread.start();
    	}
    }
    
	public void load(T container, boolean executeTimeControl, final ExecutorKind exec) {
    	if (container == null) {
    		return;
    	}
    	
    	// mode 1: flow-control pool, mode 2: image-read pool
    	PendingLoad pl = new PendingLoad(this, container, (!executeTimeControl) ? 2 : 1);
		synchronized (this.queue) {
			// contains uses PendingLoad's equals, so a load that is already waiting is not queued
			// twice; notify wakes the waiting worker.
			if (!this.queue.contains(pl)) {
				this.queue.add(pl);
				this.queue.notify();
			}
		}
	}
	
	/**
	 * Calls source.download with the loader's handler in the ImageRead pool, keyed by keyOf and
	 * prioritized by taskid.
	 */
	final void submitRead(final T container, final long taskid) {
		final T c = container;
		PoolTask ptask = new PoolTask(PageContext.addTaskLow, this.source.keyOf(c), new Callable() {
			@Override
			public Object call() throws Exception {
				source.download(c, handler, target, taskid);
                return null;
            }
    	}, new Priority(taskid));
    	TaskExecutor.INSTANCE.enqueue(ptask, PoolType.ImageRead);
	}
	
	/**
	 * Calls source.read, which takes no handler, in the FlowControl pool.
	 */
	final void submitFlowControl(final T container, final long taskid) {
		final T c = container;
		PoolTask ptask = new PoolTask(PageContext.addTaskLow, this.source.keyOf(c), new Callable() {
			@Override
			public Object call() throws Exception {
				source.read(c, target, taskid);
                return null;
            }
    	}, new Priority(taskid));
    	TaskExecutor.INSTANCE.enqueue(ptask, PoolType.FlowControl);
	}
	
	
    public ImageLoader(Handler handler, PageContext key, ImageSource<T> source) {
    	this.handler = handler;
    	this.stopped = false;
    	this.source = source;
    	this.target = key;
    	// The worker starts here, so the loader accepts work as soon as it is constructed.
    	Thread thread = new Thread(new ImageLoadWorker(this));
    	thread.setName(new StringBuilder("imageloader-").append(key.name).toString());
    	this.workerThread = thread;
    	this.workerThread.start();
    }

	public void onTargetChanged(PageContext key) {
	}
}
