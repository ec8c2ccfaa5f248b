/*
 * Computes uppercase hexadecimal MD5 digests of UTF-8 text, and reverses a byte-pair encoding
 * whose raw bytes come from ByteDecoder. md5 simply delegates to computeMd5, and decodeSafe wraps
 * decodeBytes with a fallback value.
 */
package com.selneria.yuikemall.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class Md5Util {
	// ////////////////////////////////////////////////////////////
	// //// Fields
	// ///////////////////////////////////////////////////////////
	private static final String[] hexDigits = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F" };

	// ////////////////////////////////////////////////////////////
	// //// Methods
	// ///////////////////////////////////////////////////////////

	public static String md5(String original) {
		return computeMd5(original);
	}
	
	private static String computeMd5(String original) {
		String resultString = null;
		try {
			// Null input is hashed as an empty string, and any failure yields null rather than an
			// exception.
			if(original==null) {
				original = "";
			}
			if (original != null) {
				MessageDigest md = MessageDigest.getInstance("MD5");
				resultString = toHex(md.digest(original.getBytes("UTF-8")));
			}
		}
		catch (Exception ex) {
		}
		return resultString;
	}

	public static String decodeSafe(String hexString, String defaultString) {
		String result = defaultString;
		try {
			result = Md5Util.decodeBytes(hexString);
		}
		catch (UnsupportedEncodingException ex) {
			// Unable to decode, return default
		}
		return result;
	}

	/**
	 * 将编码后的字符串还原为字符串
	 * 
	 * @param hexString
	 *            编码后的字符串
	 * @return String
	 * @throws UnsupportedEncodingException
	 */
	public static String decodeBytes(String hexString) throws UnsupportedEncodingException {
		byte[] source = ByteDecoder.decode(hexString);
		// Each output byte comes from two input bytes as first*23+second, then XOR with 'a'. An
		// odd trailing input byte is ignored.
		byte[] target = new byte[source.length / 2];
		for (int i = 0; i < target.length; i ++) {
			target[i] = (byte)(source[i * 2] * 23 + source[i * 2 + 1]);
			target[i] ^= 'a';
		}
		String result = new String(target, "UTF-8");
		return result;
	}
	
	private static String toHex(byte[] b) {
		StringBuffer resultSb = new StringBuffer();
		for (byte element : b) {
			resultSb.append(byteToHex(element));
		}
		return resultSb.toString();
	}

	private static String byteToHex(byte b) {
		int n = b;
		// Adding 256 maps a negative byte into 0..255, so -1 becomes 255 and prints as FF.
		if (n < 0)
			n += 256;
		int d1 = n / 16;
		int d2 = n % 16;
		return hexDigits[d1] + hexDigits[d2];
	}
	
	
	
	

}
