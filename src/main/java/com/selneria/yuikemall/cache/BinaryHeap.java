package com.selneria.yuikemall.cache;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.AbstractQueue;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;

/**
 * 二叉堆实现的优先级队列。
 */
public class BinaryHeap <E> extends AbstractQueue<E> implements Serializable {
	private static final long serialVersionUID = -7720805057305804111L;
	/** The heap array */
    transient E[] heap;
    /** The number of elements. */
    int size;
    /** The comparator or null if priority queue uses elements' natural ordering. */
    private Comparator<? super E> comparator;
    
    /**
     * Creates a heap with the default initial capacity (11).
     */
    public BinaryHeap() {
        this(11);
    }
    /**
     * Creates a heap with the specified initial capacity
     * that orders its elements according to their natural ordering.
     *
     * @param initialCapacity the initial capacity of the priority queue
     * @throws IllegalArgumentException if {@code initialCapacity} is
     *         less than 1
     */
    public BinaryHeap(int initialCapacity) {
        this(initialCapacity, null);
    }
    /**
     * Creates a heap with the specified initial capacity
     * that orders its elements according to the specified comparator.
     * 
     * @param initialCapacity the initial capacity of the priority queue
     * @param comparator the comparator that will be used to order this
     *        priority queue.  If {@code null}, the natural ordering
     *        of the elements will be used.
     * @throws IllegalArgumentException if {@code initialCapacity} is less
     *		 than 1
     */
    public BinaryHeap(int initialCapacity, Comparator<? super E> comparator) {
        if (initialCapacity < 1)
            throw new IllegalArgumentException();
        this.heap = newArray(initialCapacity);
        this.comparator = comparator;
    }
    
    /**
     * Removes all of the elements from this priority queue.
     * The queue will be empty after this call returns.
     */
    @Override
    public void clear() {
        // Nulls every slot, not just the first size, so removed elements can be collected; the
        // capacity is kept.
        Arrays.fill(heap, null);
        size = 0;
    }
    /**
     * Returns an iterator over the elements in this collection.  There are no
     * guarantees concerning the order in which the elements are returned.
     */
    @Override
    public Iterator<E> iterator() {
        return new HeapIterator(this);
    }
    /**
     * Returns the number of elements in this priority queue.
     */
	@Override
	public int size() {
		return size;
	}
	/**
	 * Inserts the specified element into this priority queue.
	 * @throws ClassCastException if the specified element cannot be
	 *         cast to Comparable
	 * @throws NullPointerException if the specified element is null
	 */
	@Override
	public boolean offer(E o) {
        if (o == null) {
            throw new NullPointerException("o == null");
        }
        // The array grows before the write so heap[size] is in range; the new element starts as
        // the last leaf and rises.
        grow(size + 1);
        heap[size] = o;
        siftUp(size++);
        return true;
	}
	/**
     * Retrieves and removes the head of this queue, or returns null if this queue is empty.
     */
	@Override
	public E poll() {
        E result;
        if (isEmpty()) {
            result = null;
        } else {
            result = heap[0];
            removeAt(0);
        }
        return result;
	}
	/**
     * Retrieves, but does not remove, the head of this queue, returning null if this queue is empty.
     */
	@Override
	public E peek() {
        return isEmpty() ? null : heap[0];
	}
	
	/**
     * Removes a single instance of the specified element from this queue, if it is present.
     */
	@Override
	public boolean remove(Object o) {
        /**
         * 用 .equals() 方法对比
         */
        if (o != null) {
	        // A linear scan in array order, so the first equal element is removed, not necessarily
	        // the smallest; null never matches.
	        for (int i = 0; i < size; i++) {
	            if (o.equals(heap[i])) {
	                removeAt(i);
	                return true;
	            }
	        }
        }
        
        return false;
	}
	
	/**
     * Inserts the specified element into this priority queue.
     * As the queue is unbounded this method will never return {@code false}.
     * @throws ClassCastException if the specified element cannot be compared
     *         with elements currently in this priority queue according
     *         to the priority queue's ordering
     * @throws NullPointerException if the specified element is null
     */
	@Override
	public boolean add(E o) {
		return offer(o);
	}
	
    /**
     * Saves the state of the instance to a stream (that
     * is, serializes it).
     *
     * @serialData The length of the array backing the instance is
     *             emitted (int), followed by all of its elements
     *             (each an {@code Object}) in the proper order.
     */
	private void writeObject(ObjectOutputStream s) throws IOException {
        // Write out element count, and any hidden stuff
        s.defaultWriteObject();

        // Write out array length
        s.writeInt(heap.length);

        // Write out all elements in the "proper order".
        for (int i = 0; i < size; i++)
            s.writeObject(heap[i]);
    }
	
    /**
     * Reconstitutes the instance from a stream
     * (that is, deserializes it).
     *
     * @param s the stream
     */
    private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
        // Read in size, and any hidden stuff
        s.defaultReadObject();

        // Read in array length and allocate array
        heap = newArray(s.readInt());

        // Read in all elements in the proper order.
        for (int i = 0; i < size; i++)
            heap[i] = (E) s.readObject();
    }
    
    /**
     * The runtime type is Object[] and the cast is unchecked, so elements can be read from it but
     * it cannot be handed out as a real E[].
     */
    private E[] newArray(int capacity) {
    	return (E[]) new Object[capacity];
    }
	
	/**
     * Moves the element at k up until its parent is not greater.
     */
    private void siftUp(int k) {
        E x = heap[k];
        while (k > 0) {
            // The parent of k is (k-1)/2: slots 5 and 6 both have parent 2.
            int parent = (k - 1) / 2;
            E e = heap[parent];
            // An equal key stops the climb, so an element never passes one that compares equal to
            // it.
            if (compare(e, x) <= 0)
                break;
            heap[k] = e;
            k = parent;
        }
        heap[k] = x;
    }
    /**
     * Moves the element at k down until no child is smaller.
     */
    private void siftDown(int k) {
        E x = heap[k];
        // Only slots below size/2 have children: with size 7, just slots 0, 1 and 2 are internal.
        int half = size >>> 1;
        while (k < half) {
            int child = (k << 1) + 1;
            // assume left child is least
            E c = heap[child];
            int right = child + 1;
            // Takes the smaller child; a right child exists only when right < size.
            if (right < size && compare(heap[right], c) < 0)
                c = heap[child = right];
            if (compare(x, c) <= 0)
                break;
            heap[k] = c;
            k = child;
        }
        heap[k] = x;
    }
    private int compare(E o1, E o2) {
        // Without a comparator every element must implement Comparable, or this throws
        // ClassCastException.
        if (this.comparator != null) {
            return this.comparator.compare(o1, o2);
        } else {
            return ((Comparable) o1).compareTo(o2);
        }
    }
    private void grow(int minCapacity) {
        // Allocate twice size of minimal need for amortization
        if (minCapacity > this.heap.length) {
            // Doubles the needed capacity: the 12th offer into the default 11 slots allocates 24.
            E[] newheap = newArray(minCapacity * 2);
            System.arraycopy(this.heap, 0, newheap, 0, this.heap.length);
            this.heap = newheap;
        }
    }
    
    /**
     * Removes the element at index i.
     */
	final void removeAt(int i) {
        // The last element moves into slot i and sifts down, or up if it did not move down;
        // nulling the old last slot drops its reference. When i is the last slot, only the
        // nulling has any effect.
        size--;
		heap[i] = heap[size];
		siftDown(i);
		if (i < size && heap[i] == heap[size])
			siftUp(i);
		heap[size] = null;
	}
    
}
