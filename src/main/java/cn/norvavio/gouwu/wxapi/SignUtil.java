/*
 * Builds the lowercase hexadecimal SHA-1 digest of a string; null or empty input, or any exception
 * while hashing, gives null instead of a signature.
 */
package cn.norvavio.gouwu.wxapi;

import java.security.MessageDigest;

/**
 * App signature of the WeChat pay request: SHA-1 hex of the joined parameters.
 */
public final class SignUtil {

	public static String sign(String str) {
		if (str == null || str.length() == 0) {
			return null;
		}
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA1");
			digest.update(str.getBytes());
			byte[] md = digest.digest();
			StringBuilder sb = new StringBuilder(md.length * 2);
			for (byte b : md) {
				// The mask undoes sign extension: byte 0xAB is -85, -85 >> 4 is -6, and -6 & 0x0f
				// is 10, written as 'a'; the 20 digest bytes give 40 characters.
				sb.append(Character.forDigit((b >> 4) & 0x0f, 16));
				sb.append(Character.forDigit(b & 0x0f, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
