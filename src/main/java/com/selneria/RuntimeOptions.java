/*
 * Immutable holder of one flag, fixed by the constructor.
 */
package com.selneria;

/**
 * Runtime switch handed to AppCore.init.
 */
public class RuntimeOptions {

	public final boolean enabled;

	public RuntimeOptions(boolean enabled) {
		this.enabled = enabled;
	}
}
