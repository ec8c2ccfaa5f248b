/*
 * Callback that receives a regex match, whole match first, then its groups, and returns the
 * replacement text.
 */
package com.selneria.yuikemall.util;

public interface MatchCallback {
	String onMatch(String... args);
}
