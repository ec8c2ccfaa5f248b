/*
 * Walks a BinaryHeap's backing array in slot order, not priority order, and removes elements
 * through removeAt.
 */
package com.selneria.yuikemall.cache;

import java.util.Iterator;
import java.util.NoSuchElementException;

class HeapIterator implements Iterator {
	final BinaryHeap queue;
	private int index;
	private boolean canRemove;
	HeapIterator(BinaryHeap queue) {
		this.queue = queue;
		this.index = -1;
		this.canRemove = false;
	}
	@Override
	public boolean hasNext() {
		return index < this.queue.size - 1;
	}
	@Override
	public Object next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		this.canRemove = true;
		return this.queue.heap[++index];
	}
	@Override
	public void remove() {
		if (!this.canRemove) {
			throw new IllegalStateException();
		}
		this.canRemove = false;
		// Stepping index back makes the next call read this slot again, which removeAt has
		// refilled.
		this.queue.removeAt(index--);
	}
}
