/*
 * Singly linked free list of `ShakeSample` objects that avoids allocating one per sensor event.
 */
package com.selneria.yuikemall.activity;

class SamplePool {
	private ShakeSample head;

	ShakeSample obtain() {
		ShakeSample result = head;
		if (result == null) {
			result = new ShakeSample();
		} else {
			head = result.next;
		}
		return result;
	}

	void recycle(ShakeSample sample) {
		sample.next = head;
		head = sample;
	}
	
}
