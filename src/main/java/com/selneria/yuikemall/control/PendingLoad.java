/*
 * Queue entry whose identity is its item alone.
 */
package com.selneria.yuikemall.control;

/**
 * One queued load of an ImageLoader: the item and the pool it goes to (1 flow control, 2 image read).
 * Two entries for the same item are equal, so the queue holds an item only once.
 */
final class PendingLoad {
	final ImageLoader owner;
	final Object item;
	final int mode;

	PendingLoad(ImageLoader owner, Object item, int mode) {
		this.owner = owner;
		this.item = item;
		this.mode = mode;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof PendingLoad)) {
			return false;
		}
		PendingLoad other = (PendingLoad) o;
		// owner and mode are not compared, so an entry for the same item in the other pool equals
		// the queued one; two null items are equal.
		return item == null ? other.item == null : item.equals(other.item);
	}

	@Override
	public int hashCode() {
		// Hashes only the item, consistent with equals.
		return item == null ? 0 : item.hashCode();
	}
}
