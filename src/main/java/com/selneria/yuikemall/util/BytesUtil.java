/*
 * isValid is true only for an array that is not null and holds at least one byte.
 */
package com.selneria.yuikemall.util;

public class BytesUtil {

	public static boolean isValid(byte[] bytes) {
		return bytes != null && bytes.length > 0;
	}
}
