/*
 * Wraps a BinaryHeap in a fair ReentrantLock to give an unbounded BlockingQueue. Each method that
 * reads or changes the heap holds the lock. Offers signal notEmpty, and take and the timed poll
 * wait on it. Inserts never block or fail for lack of capacity. Iteration works on an array copy
 * taken under the lock, and SnapshotIterator reaches back into heap and lock to remove elements.
 */
package com.selneria.yuikemall.cache;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.AbstractQueue;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 
 * <p>
 * 以带有锁的优先级队列实现的优先阻塞队列，基于BinaryHeap(二叉堆)数据结构。
 * </p>
 */
public class LockedPriorityQueue<E> extends AbstractQueue<E> implements Serializable, BlockingQueue<E> {
	private static final long serialVersionUID = 5595510919245408276L;
	
	/**
	 * BinaryHeap is not thread-safe on its own, so it is touched only while the lock is held,
	 * including by SnapshotIterator.
	 */
	final BinaryHeap<E> heap;
	/**
	 * Fair mode hands the lock to the thread that has waited longest.
	 */
	final ReentrantLock lock = new ReentrantLock(true);
    /**
     * Signalled once per offer, so one waiting taker wakes for each inserted element.
     */
    private final Condition notEmpty = lock.newCondition();
	
    public LockedPriorityQueue() {
    	this.heap = new BinaryHeap<E>();
    }
    public LockedPriorityQueue(int initialCapacity, Comparator<? super E> comparator) {
    	this.heap = new BinaryHeap<E>(initialCapacity, comparator);
    }
    
    @Override
    public boolean add(E e) {
		return this.offer(e); //无界队列，永远成功
	}
    @Override
    public boolean offer(E e) {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            // BinaryHeap.offer either returns true or throws, for example NullPointerException on
            // null; on a throw nothing is signalled and the lock is still released.
            boolean flag = heap.offer(e);
            assert flag;
            notEmpty.signal();
        } finally {
            lock.unlock();
        }
        return true;
    }
    @Override
    public void put(E e) {
        offer(e); //永远对，无界的
    }
    @Override
    public boolean offer(E e, long timeout, TimeUnit unit) {
        return offer(e);
    }
    
    @Override
    public E poll() {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return heap.poll();
        } finally {
            lock.unlock();
        }
    }
    
	@Override
	public E take() throws InterruptedException {
		final ReentrantLock lock = this.lock;
        lock.lockInterruptibly();
        try {
            // Loops rather than checking once, because a thread can wake while the heap is still
            // empty or after another thread has taken the element.
            try {
            	while (heap.size() == 0) notEmpty.await();
            } catch (InterruptedException ie) {
                notEmpty.signal(); // propagate to non-interrupted thread
                throw ie;
            }
            E e = heap.poll();
            assert e != null;
            return e;
        } finally {
            lock.unlock();
        }
	}
    
    @Override
    public E poll(long timeout, TimeUnit unit) throws InterruptedException {
        long nanos = unit.toNanos(timeout);
        final ReentrantLock lock = this.lock;
        lock.lockInterruptibly();
        try {
            // Each pass polls first, so an element already present returns without waiting.
            // awaitNanos returns the time left: a 100 ms wait woken after 30 ms leaves about 70 ms
            // for the next pass, and zero or less ends with null.
            for (;;) {
                E first = heap.poll();
                if (first != null) {
                    return first;
                }
                if (nanos <= 0) {
                    return null;
                }
                try {
                    nanos = notEmpty.awaitNanos(nanos);
                } catch (InterruptedException ie) {
                    notEmpty.signal(); // propagate to non-interrupted thread
                    throw ie;
                }
            }
        } finally {
            lock.unlock();
        }
    }
	
	@Override
	public E peek() {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return heap.peek();
        } finally {
            lock.unlock();
        }
    }
	
	@Override
	public int size() {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return heap.size();
        } finally {
            lock.unlock();
        }
    }
	
	@Override
	public int remainingCapacity() {
		// The heap grows without limit, so the BlockingQueue convention for unbounded queues
		// applies.
		return Integer.MAX_VALUE;
	}
	
	@Override
	public boolean remove(Object o) {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return heap.remove(o);
        } finally {
            lock.unlock();
        }
    }
	
	@Override
	public boolean contains(Object o) {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return heap.contains(o);
        } finally {
            lock.unlock();
        }
    }
	
	@Override
	public Object[] toArray() {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return heap.toArray();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public String toString() {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return heap.toString();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int drainTo(Collection<? super E> c) {
        if (c == null)
            throw new NullPointerException();
        // Draining into itself would poll and re-add without end.
        if (c == this)
            throw new IllegalArgumentException();
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            int n = 0;
            E e;
            // Polls repeatedly under one hold of the lock, so c receives elements in priority
            // order and no offer interleaves.
            while ( (e = heap.poll()) != null) {
                c.add(e);
                ++n;
            }
            return n;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int drainTo(Collection<? super E> c, int maxElements) {
        if (c == null)
            throw new NullPointerException();
        if (c == this)
            throw new IllegalArgumentException();
        // A limit of zero or less drains nothing and never takes the lock.
        if (maxElements <= 0)
            return 0;
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            int n = 0;
            while (n < maxElements) {
                E e = heap.poll();
                if (e == null)
                    break;
                c.add(e);
                ++n;
            }
            return n;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void clear() {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            heap.clear();
        } finally {
            lock.unlock();
        }
    }
    
    @Override
    public <T> T[] toArray(T[] a) {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return heap.toArray(a);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Iterator<E> iterator() {
    	/**
    	 * 遍历的是调用时队列元素的快照
    	 */
        return new SnapshotIterator(this, toArray());
    }
    
    private void writeObject(ObjectOutputStream s) throws IOException {
        lock.lock();
        try {
            // Holding the lock keeps the heap from changing while its fields are written.
            s.defaultWriteObject();
        } finally {
            lock.unlock();
        }
    }
    
}
