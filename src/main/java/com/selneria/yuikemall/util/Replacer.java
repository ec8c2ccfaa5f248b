/*
 * Maps one matched portion of text to its replacement.
 */
package com.selneria.yuikemall.util;

public interface Replacer {
	String replace(String portion);
}
