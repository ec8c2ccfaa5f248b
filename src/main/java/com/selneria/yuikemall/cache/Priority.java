/*
 * Wraps a long priority value, with shared HIGH, MEDIUM and LOW instances at 3, 2 and 1; toString
 * gives, for example, 'prior3'.
 */
package com.selneria.yuikemall.cache;

/**
 * 优先级
 */
public class Priority {

	public static final Priority HIGH = new Priority(3);
	
	public static final Priority LOW = new Priority(1);
	
	public static final Priority MEDIUM = new Priority(2);
	
	/**
	   * 3, 2, 1
	   */
	public final long value;
	
	public Priority(long newValue) {
		value = newValue;
	};
	
	@Override
	public String toString() {
		return "prior" + this.value;
	}
	
}
