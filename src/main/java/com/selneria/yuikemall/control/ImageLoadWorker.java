/*
 * The worker loop for an ImageLoader. It waits on the loader's queue, takes pending loads oldest
 * first, and dispatches each to the flow-control or image-read pool according to its mode. It
 * returns once it sees the stopped flag under the queue lock.
 */
package com.selneria.yuikemall.control;

import android.os.Looper;

import com.selneria.yuikemall.cache.TaskExecutor;

class ImageLoadWorker implements Runnable {
	final ImageLoader p;
	ImageLoadWorker(ImageLoader p) {
		this.p = p;
	}
	
	@Override
	public void run() {
		Looper.prepare();
		while (true) {
			PendingLoad pair;
			synchronized (this.p.queue) {
				if (this.p.stopped) {
					return;
				}
				if (this.p.queue.isEmpty()) {
					try {
						// An interrupt is ignored, and the loop goes back to check the stop flag
						// and the queue again.
						this.p.queue.wait();
					} catch (InterruptedException ex) {
						//empty
					}
					continue;
				}

				pair = (PendingLoad)this.p.queue.remove(0);
			}

			if (pair == null) {
				continue;
			}

			final Object container = pair.item;
			int mode = pair.mode;
			
			if (container == null) {
				continue;
			}
			
			TaskExecutor.INSTANCE.release();
			
			// The generation scales the id, and the counter counts down from Integer.MAX_VALUE -
			// 1, so later loads in one generation get smaller ids.
			long newtaskid = this.p.generation.get() * Integer.MAX_VALUE + this.p.taskCounter.get();
			this.p.taskCounter.decrementAndGet();
			
			// mode 1: flow-control pool, mode 2: image-read pool
			if (mode == 1) {
				this.p.submitFlowControl(container, newtaskid);
			} else if (mode == 2) {
				this.p.submitRead(container, newtaskid);
			}
		}
	}
}
