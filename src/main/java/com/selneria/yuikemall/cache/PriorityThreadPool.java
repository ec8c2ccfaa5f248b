/*
 * Extends BaseThreadPool with a pause gate and a record of running tasks. beforeExecute blocks
 * workers while paused and then adds the task to pending, and afterExecute removes it. Cancelling
 * by tag or by PageContext flags queued tasks and drops them from the work queue, while running
 * tasks in pending are only flagged. Every queued or running Runnable is cast to PriorityTask, so
 * any other type throws ClassCastException.
 */
package com.selneria.yuikemall.cache;

import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 根据Context对任务进行分组的取消。另外控制暂停和恢复的线程池。
 */
public class PriorityThreadPool extends BaseThreadPool {
	
	private boolean paused = false;
	private final ReentrantLock pauseLock = new ReentrantLock();
	private final Condition resumed = this.pauseLock.newCondition();
	/**
	 * Holds tasks from beforeExecute until afterExecute, that is, those a worker has started.
	 */
	private final LinkedBlockingQueue<Runnable> pending = new LinkedBlockingQueue<Runnable>(8);
	
	public PriorityThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, TaskDispatcher dispatcher) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, dispatcher);
	}
	
	@Override
	protected void beforeExecute(Thread t, Runnable r) {
		super.beforeExecute(t, r);
		this.pauseLock.lock();
		try {
			while (this.paused) {
				this.resumed.await();
			}
		} catch (InterruptedException ie) {
			t.interrupt();
		} finally {
			this.pauseLock.unlock();
		}
		this.pending.add(r);
	}
	
	@Override
	protected void afterExecute(Runnable r, Throwable throwable) {
		super.afterExecute(r, throwable);
		this.pending.remove(r); //这里即使是已经take了，没有pending，也无影响。
	}
	
    public void cancelByTag(String tag) {
        BlockingQueue<Runnable> worker = getQueue();
        
        for (Runnable r : worker) {
            PriorityTask task = (PriorityTask) r;
            if (task.getTag().equals(tag)) {
                task.setCancelled(true);
                worker.remove(task);
            }
        }
        
        for (Runnable r : pending) {
            PriorityTask task = (PriorityTask) r;
            if (task.getTag().equals(tag)) {
                task.setCancelled(true);
            }
        }
    }
	
    public void cancelByTags(PageContext... tags) {
        BlockingQueue<Runnable> worker = getQueue();
        
        for (Runnable r : worker) {
            PriorityTask task = (PriorityTask) r;
            // Matches by PageContext name, not by level, and skips null entries.
            if (matchesAny(tags, task.getExecutor())) {
                task.setCancelled(true);
                worker.remove(task);
            }
        }
        
        for (Runnable r : pending) {
            PriorityTask task = (PriorityTask) r;
            if (matchesAny(tags, task.getExecutor())) {
                task.setCancelled(true);
            }
        }
    }
    
    private static boolean matchesAny(PageContext[] tags, PageContext target) {
        if (tags == null || target == null)
            return false;
        for (PageContext tag : tags) {
            if (tag == null || tag.name == null || target.name == null)
                continue;
            if (tag.name.equals(target.name))
                return true;
        }
        return false;
    }
	
	public boolean isQueued(PriorityTask task) {
		return this.pending.contains(task);
	}
	
	public boolean promote(PriorityTask t) {
		// A task that is already running needs no move.
		if (this.pending.contains(t)) return true;
		BlockingQueue<Runnable> worker = getQueue();
		
		Iterator<Runnable> itr = worker.iterator();
		while (itr.hasNext()) {
			PriorityTask task = (PriorityTask) itr.next();
			// On a match, the queued task takes t's state through copyFrom and is resubmitted so
			// the queue places it afresh. True is returned even if another thread dequeued the
			// task first.
			if (task.equals(t)) {
				if (worker.remove(task)) {
					task.copyFrom(t);
					executeTask(task);
				}
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 提交任务执行
	 */
	public void executeTask(PriorityTask t) {
		// When canExecute refuses a task that is in pending, nothing is submitted, whether or not
		// it has started. Any other refused task is still queued after its cancelled flag is
		// cleared.
		if (super.canExecute(t)) {
			t.setCancelled(false);
			super.execute(t);// super.execute(r)
		} else if (isQueued(t)) {
			if (t.isStarted()) {
				return;
			}
		} else {
			t.setCancelled(false);
			super.execute(t);// super.execute(r)
		}
	}
	
	/**
	 * 当前队列的长度（不参与线程执行，只在队列中等待的任务数量）
	 */
	public int queueSize() {
		return getQueue().size();
	}
}
