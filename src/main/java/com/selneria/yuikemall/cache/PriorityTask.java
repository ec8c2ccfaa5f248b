/*
 * A FutureTask ordered for a priority queue by group level, then policy value, then creation
 * order, and equal to another task by executor name and tag. The user's Callable is wrapped so
 * that a task flagged cancelled returns null instead of running it. done() calls onFinished() only
 * when that flag is unset; the flag is separate from FutureTask's own cancellation.
 */
package com.selneria.yuikemall.cache;

import android.text.TextUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicLong;

public abstract class PriorityTask extends FutureTask<Object> implements  Comparable {
	/**
	 * Counts down from Long.MAX_VALUE, so earlier tasks get larger sequence numbers.
	 */
	private static final AtomicLong idCounter = new AtomicLong(Long.MAX_VALUE);
	private PriorityLevel group;
	private Priority policy;
	private long sequence = idCounter.decrementAndGet();
    private final PageContext executor;
    private final String tag;
    private boolean started = false;
    
    boolean cancelled = false;

    @Override
    public int compareTo(Object another) {
    	// Throws ClassCastException for anything that is not a PriorityTask.
    	return comparePriority((PriorityTask)another);
    }
    
	private PriorityTask(PageContext executor, String tag, TaskCallable callable, Priority policy) {
		super(callable);
		this.executor = executor;
		this.tag = tag;
		this.group = executor.level;
		this.policy = policy;
		this.callable = callable;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
	
	public void setStarted(boolean started) {
		this.started = started;
	}
	
	public boolean isStarted() {
		return started;
	}
	
	/**
	 * Takes over another task's ordering keys, including its sequence, so this task sorts exactly
	 * where that one did.
	 */
	public void copyFrom(PriorityTask theone) {
		this.group = theone.group;
		this.policy = theone.policy;
		this.sequence = theone.sequence;
	}
	
	private TaskCallable callable = null;
	 public PriorityTask(PageContext executor, String tag, final Callable<Object> callable, Priority policy) { 
	        this(executor, tag, new TaskCallable(){
				@Override
				public Object call() throws Exception {
					PriorityTask t = (PriorityTask)task;
					return t.cancelled ? null : callable.call();
				}}, policy);   
	        // Set after construction; the wrapper reads task only when call() runs.
	        this.callable.task = this;
	 } 
	
	public PriorityLevel getGroup() {
		return this.group;
	}
	
	public Priority getPolicy() {
		return this.policy;
	}
	
    public long getSequence() {
		return this.sequence;
	}
    
    public PageContext getExecutor() {
    	return this.executor;
    }
    
    public String getTag() {
    	return this.tag;
    }
	
	public int comparePriority(PriorityTask another) {
		int result = -1;
		if (getGroup().value != another.getGroup().value) {
			int _result = getGroup().value - another.getGroup().value; //差值转化为-1、0或1
			// Returns -1 when this group value is larger, so values 3 against 1 give -1.
			result = _result > 0 ? -1 : ( _result < 0 ? 1 : 0 );
        } else {
        	long _resultb = getPolicy().value - another.getPolicy().value;
        	// Ties on policy fall back to sequence, so of two otherwise equal tasks the earlier
        	// one, with the larger sequence, gets -1.
        	if (_resultb == 0)  _resultb = sequence - another.sequence; //when equal
            result =  _resultb > 0 ? -1 : ( _resultb < 0 ? 1 : 0 );
        }
		return result;		
	}
	
	
	@Override
	public String toString() {
		return "" + getGroup().value + "," + getPolicy().value + "," + getSequence() + " | ";
	}
	
	@Override
	public boolean equals(Object o) {
		if (o instanceof PriorityTask) {
			PriorityTask currentObj = (PriorityTask)o;
			
			// A task with an empty tag never equals anything, not even itself.
			if ( !TextUtils.isEmpty(currentObj.tag) && !TextUtils.isEmpty(tag)) { //tag必须相同
				return currentObj.executor.name.equals(executor.name) && currentObj.tag.equals(tag) ;
			}
		}
		
		return false;
	}

    @Override
    protected final void done() {
    	super.done();
    	if (!cancelled) onFinished();
    }
    
    protected abstract void onFinished();
}
