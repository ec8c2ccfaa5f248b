package com.selneria.yuikemall.activity;

/**
 * FIFO of recent samples. count and strongCount mirror the list length and its strong samples.
 */
class ShakeWindow {
	
	private ShakeSample head, tail;
	
	private int count, strongCount;

	private final SamplePool pool = new SamplePool();

	/**
	 * @param cutoff
	 *            All samples taken before this time will be removed, if
	 *            the window contains at least 4 samples.
	 */
	void dropExpired(long cutoff) {
		// Eliminate samples older than the cutoff.
		while (count >= 4 && head != null
				&& cutoff - head.timestamp > 0) {
			// Stops once 3 samples remain, so old samples stay when events are sparse. The
			// subtraction compare stays right if timestamps wrap.
			ShakeSample expire = head;
			if (expire.strong) strongCount--;
			count--;
			head = head.next;
			if (head == null) {
				tail = null;
			}
			pool.recycle(expire);
		}
	}

	void addSample(long timestamp, boolean strong) {
		// First, remove old samples.
		dropExpired(timestamp - 500000000L);

		ShakeSample tail = pool.obtain();
		tail.timestamp = timestamp;
		tail.strong = strong;
		tail.next = null;
		if (this.tail != null) {
			this.tail.next = tail;
		}
		this.tail = tail;
		if (head == null) {
			head = tail;
		}
		count++;

		if(strong) strongCount++;
	}

	void clear() {
		while (head != null) {
			ShakeSample oldHead = head;
			head = oldHead.next;
			pool.recycle(oldHead);
		}
		tail = null;
		count = 0;
		strongCount = 0;
	}

	// Shaking when the window spans at least 250 ms and three quarters of its samples are strong.
	boolean isShaking() {
		// 250000000 ns is 250 ms. Strong threshold: count 10 needs 5 + 2 = 7 strong samples.
		return tail != null
				&& head != null
				&& tail.timestamp - head.timestamp >= 250000000
				&& strongCount >= (count>>1) + (count>>2);
	}

}
