/*
 * One public field, null unless the constructor or a later assignment sets it.
 */
package com.selneria;

/**
 * Mutable box: an out-parameter, or a local that an inner class changes.
 */
public class Holder<T> {

	public T value;

	public Holder() {
	}

	public Holder(T value) {
		this.value = value;
	}
}
