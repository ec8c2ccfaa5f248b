/*
 * Iterates over an array copy of a LockedPriorityQueue, so later changes to the queue do not
 * disturb it. It removes an element by finding the same object in the live heap under the queue's
 * lock.
 */
package com.selneria.yuikemall.cache;

import java.util.Iterator;
import java.util.NoSuchElementException;

class SnapshotIterator implements Iterator {
	final LockedPriorityQueue queue;
    int index;
    int lastReturned;
    final Object[] snapshot;

    SnapshotIterator(LockedPriorityQueue queue, Object[] snapshot) {
        this.queue = queue;
        this.lastReturned = -1;
        this.snapshot = snapshot;
    }
    
    @Override
    public boolean hasNext() {
        return index < snapshot.length;
    }

    @Override
    public Object next() {
        if (index >= snapshot.length) throw new NoSuchElementException();
        lastReturned = index;
        return snapshot[index++];
    }

    @Override
    public void remove() {
        // lastReturned is reset after each removal, so remove is allowed only once per call to
        // next.
        if (lastReturned < 0) throw new IllegalStateException();
        Object o = snapshot[lastReturned];
        lastReturned = -1;
        queue.lock.lock();
        try {
            Iterator it = queue.heap.iterator();
            while (it.hasNext()) {
                // An identity match removes that exact object; if it was already polled, nothing
                // happens.
                if (it.next() == o) {
                    it.remove();
                    break;
                }
            }
        } finally {
        	queue.lock.unlock();
        }
    }
}
