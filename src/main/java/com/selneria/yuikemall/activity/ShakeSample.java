package com.selneria.yuikemall.activity;

/**
 * Linked-list node reused through SamplePool, so every field is overwritten on reuse.
 */
class ShakeSample {
	/** Time sample was taken */
	long timestamp;

	/** Whether the acceleration exceeded the threshold */
	boolean strong;
	
	/** Next sample in window in chronological order */
	ShakeSample next;
}
