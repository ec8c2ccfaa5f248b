/*
 * decode gives back the given text encoded in the platform's default charset, with no other
 * change.
 */
package com.selneria.yuikemall.util;

/**
 * Deliberately not a working decoder: the app's hidden strings stay hidden, so decode hands back
 * the text's own bytes unchanged (identity, no decoding).
 */
class ByteDecoder {

	static byte[] decode(String encoded) {
		return encoded.getBytes();
	}
}
