/*
 * Shared entry point that routes tasks by PoolType to five named TaskExecutor2 pools. start() must
 * run first, since every pool stays null until then, and enqueue, describe and the cancel methods
 * would throw NullPointerException. Plain Runnables are wrapped in a PoolTask whose Callable logs
 * any Throwable. execute and executeOn derive a PageContext category and a fresh sequence-based
 * Priority for each task.
 */
package com.selneria.yuikemall.cache;

import com.selneria.ErrorLog;
import com.selneria.yuikemall.DebugFlags;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {

    /**
     * Each executeOn call takes the next lower value, so the first call gets Integer.MAX_VALUE
     * minus 1.
     */
    private static final AtomicInteger sequence = new AtomicInteger(
            Integer.MAX_VALUE);

    /**
     * When set, every pool gets a single thread.
     */
    private static final boolean isLowEnd = DebugFlags.isThreadpoolSingleSchedule();

    public static final TaskExecutor INSTANCE = new TaskExecutor();
    private TaskExecutor2 networkPool;
    private TaskExecutor2 savePool;
    private TaskExecutor2 readPool;
    private TaskExecutor2 flowPool;
    private TaskExecutor2 handymanPool;
    /**
     * Guards start() so the pools are built only once.
     */
    private boolean started;

    private TaskExecutor() {
        networkPool = null;
        savePool = null;
        readPool = null;
        flowPool = null;
        handymanPool = null;
        started = false;
    }

    public void start() {
        if (!started) {
        	started = true;
        	
        	networkPool = new TaskExecutor2("network-threadpool", isLowEnd ? 1 : 4);
        	savePool = new TaskExecutor2("imageprocsave-threadpool", isLowEnd ? 1 : 4);
        	readPool = new TaskExecutor2("imageload-threadpool", isLowEnd ? 1 : 4);
        	flowPool = new TaskExecutor2("flowcontrol-threadpool", isLowEnd ? 1 : 4);
        	handymanPool = new TaskExecutor2("handyman-threadpool", isLowEnd ? 1 : 3);
        }
    }

    /**
     * true gives the labeled form; false gives a compact form with the prefixes N, S, R, C and H.
     */
    public String describe(boolean flag) {
        return flag ? ("Network:" + networkPool.getStatus(flag) + "; Save:"
                + savePool.getStatus(flag) + "; Read:"
                + readPool.getStatus(flag) + "; FlowCtrl:"
                + flowPool.getStatus(flag) + "; Handy:" + handymanPool
                    .getStatus(flag)) : ("N"
                + networkPool.getStatus(flag) + "S" + savePool.getStatus(flag)
                + "R" + readPool.getStatus(flag) + "C"
                + flowPool.getStatus(flag) + "H" + handymanPool.getStatus(flag));
    }

    public void enqueue(PriorityTask priorityTask, PoolType poolType) {
        if (poolType == PoolType.Network) {
            // A network task that has already started is offered to the save pool first, and is
            // submitted to the network pool only if that offer returns false.
            if (priorityTask.isStarted()) {
                if (!savePool.offer(priorityTask))
                    networkPool.submit(priorityTask);
            } else {
                networkPool.submit(priorityTask);
            }
        } else if (poolType == PoolType.ImageProcSave) {
            savePool.submit(priorityTask);
        } else if (poolType == PoolType.ImageRead) {
            readPool.submit(priorityTask);
        } else if (poolType == PoolType.FlowControl) {
            flowPool.submit(priorityTask);
        } else if (poolType == PoolType.Handyman) {
            // A null poolType matches no branch, so the task is not queued.
            handymanPool.submit(priorityTask);
        }
    }

    public void release() {
    	
    }

    public void execute(Runnable runnable, TaskPriority taskPriority) {
        executeOn(runnable, taskPriority, PoolType.Handyman);
    }

    public void executeOn(Runnable runnable, TaskPriority taskPriority, PoolType poolType) {
    	// WaterfallLevel maps to addTaskMedium, WaterfallLevelSmaller to addTaskHigh, and anything
    	// else to addTaskLow.
    	PageContext category = taskPriority == TaskPriority.WaterfallLevel ? 
    			PageContext.addTaskMedium    :
    			(taskPriority == TaskPriority.WaterfallLevelSmaller ? 
    					PageContext.addTaskHigh : PageContext.addTaskLow);
        // The runnable's toString() becomes the task's content label.
        enqueueRunnable(runnable, category, runnable.toString(),
                new Priority(sequence.decrementAndGet()), poolType);
    }

    public void enqueueRunnable(Runnable runnable, PageContext main, String content, Priority priority, PoolType poolType) {
        // A PriorityTask is queued as is, keeping its own category and priority, so main, content
        // and priority are not used for it.
        if (!(runnable instanceof PriorityTask)) {
        	Callable<Object> callable = new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                	try{
                        runnable.run();
                    } catch (Throwable e) {
                        // Errors are logged and swallowed, so call always returns null.
                        ErrorLog.log("addTaskRunnable",e);
                    }
                    return null;
                }
            };
                
            enqueue(new PoolTask(main, content, callable,
                    priority), poolType);
        } else {
            enqueue((PriorityTask) runnable, poolType);
        }
    }
    
    /**
     * Only the network, read and flow pools are asked to cancel.
     */
    public void cancelCategories(PageContext...array) {
    	networkPool.cancel(array);
    	readPool.cancel(array);
    	flowPool.cancel(array);
    }
    
    public void cancelByTag(String tag) {
    	networkPool.cancelByTag(tag);
    	readPool.cancelByTag(tag);
    	flowPool.cancelByTag(tag);
    }

}
