package com.selneria.yuikemall.model;

import java.io.Serializable;

/**
 * Loose truthiness check for flag values that arrive as arbitrary text.
 */
public class TruthParser implements Serializable {
	
	private static final long serialVersionUID = 1413051849748363098L;
	
	public static final Integer negativeOne = -1;
	
	/**
	 * True when any character is y, Y, T, t or 1 to 9. For example "true", "yes" and "-1" are
	 * true, while "0", "false", "no" and null are false.
	 */
	public static boolean isTruthy(String truth) {
		return truth == null ? false : truth.matches("^.*[yYTt1-9].*$");
	}
}
