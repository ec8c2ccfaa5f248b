/*
 * Standard Base64 codec built on two lookup tables filled in the static block: encodeTable maps
 * 0-63 to A-Z, a-z, 0-9, '+' and '/', and decodeTable maps each ASCII code back to its 6-bit value
 * or -1. encode turns each 3-byte group into 4 characters and pads the last group with '='. decode
 * strips whitespace, then reverses this and returns null for malformed input. Both public methods
 * are static and keep no state beyond the two tables.
 */
package com.selneria.yuikemall.pay;

public final class Base64Codec {

    // 标准Base64字符串		
    private static final char[] encodeTable = new char[64];
    /**
     * Indexed by char code 0-127; -1 marks characters outside the alphabet, '=' and whitespace
     * included, which isBase64Char relies on.
     */
    private static final byte[] decodeTable = new byte[128];
    static {
        for (int i = 0; i < 128; i++) {
            decodeTable[i] = -1;
        }
        for (int i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;

        // encode table
        for (int i = 0; i <= 25; i++) {
            encodeTable[i] = (char) ('A' + i);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            encodeTable[i] = (char) ('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            encodeTable[i] = (char) ('0' + j);
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    private static boolean isPadding(char c) {
        return c == '=';
    }

    /**
     * The c < 128 check keeps the lookup inside decodeTable, so non-ASCII characters count as
     * invalid.
     */
    private static boolean isBase64Char(char c) {
        return c < 128 && decodeTable[c] != -1;
    }

    /**
     * 对byte[]进行Base64编码
     * @param source 字节数组
     * @return Base64编码后字符串
     */
    public static String encode(byte[] source) {
        int sourceIndex = 0;
        String encoded = null;
        if (source == null) {
            encoded = null;
        } else {
            // Works in bits: mod is 0, 8 or 16 when 0, 1 or 2 bytes are left after c full 3-byte
            // groups, and the output has 4 characters per started group, e.g. 4 bytes give c = 1,
            // mod = 8 and 8 characters.
            int len = source.length * 8;
            if (len == 0) {
                encoded = "";
            } else {
                int mod = len % 24;
                int c = len / 24;
                char[] cArry = new char[(mod != 0) ? (c + 1) * 4 : c * 4];
                int cStart = 0;
                byte byte1;
                byte byte2;
                byte byte3;
                byte tmp;
                byte tmp2;
                byte val1;
                byte val2;
                byte val3;
                for (int i = 0; i < c; i++) {
                    byte1 = source[sourceIndex++];
                    byte2 = source[sourceIndex++];
                    byte3 = source[sourceIndex++];
                    tmp = (byte) (byte2 & ((1 << 4) - 1));
                    tmp2 = (byte) (byte1 & ((1 << 2) - 1));
                    // For a negative byte, >> fills the top of the shifted value with sign bits;
                    // XOR with 0xC0 clears the two that land in the byte so val1 stays within
                    // 0-63, e.g. 0xFF gives -1 >> 2 = -1, then 0x3F = 63. val2 and val3 do the
                    // same with 0xF0 and 0xFC.
                    if ((byte1 & (~((1 << 7) - 1))) == 0) {
                        val1 = (byte) (byte1 >> 2);
                    } else {
                        val1 = (byte) ((byte1 >> 2) ^ ((1 << 7) | (1 << 6)));
                    }

                    if ((byte2 & (~((1 << 7) - 1))) == 0) {
                        val2 = (byte) (byte2 >> 4);
                    } else {
                        val2 = (byte) ((byte2 >> 4) ^ ((1 << 7) | (1 << 6) | (1 << 5) | (1 << 4)));
                    }

                    if ((byte3 & (~((1 << 7) - 1))) == 0) {
                        val3 = (byte) (byte3 >> 6);
                    } else {
                        val3 = (byte) ((byte3 >> 6) ^ ((1 << 7) | (1 << 6) | (1 << 5) | (1 << 4) | (1 << 3) | (1 << 2)));
                    }

                    // Packs the 24 bits into four 6-bit indexes; for "Man" (77, 97, 110) val1 =
                    // 19, tmp2 = 1 gives 6 | 16 = 22, tmp = 1 gives 1 | 4 = 5, and 110 & 63 = 46,
                    // which encode as "TWFu".
                    cArry[cStart++] = encodeTable[val1];
                    cArry[cStart++] = encodeTable[val2 | (tmp2 << 4)];
                    cArry[cStart++] = encodeTable[val3 | (tmp << 2)];
                    // Masking with 63 keeps only the low 6 bits, so a sign-extended negative byte
                    // needs no extra fix here.
                    cArry[cStart++] = encodeTable[byte3 & ((1 << 6) - 1)];
                }
                // One leftover byte yields two characters and two '='; its low 2 bits become the
                // high bits of the second index, with zeros below them.
                if (mod == 8) {
                    byte1 = source[sourceIndex];
                    tmp = (byte) (byte1 & ((1 << 2) - 1));
                    if ((byte1 & (~((1 << 7) - 1))) == 0) {
                        val1 = (byte) (byte1 >> 2);
                    } else {
                        val1 = (byte) ((byte1 >> 2) ^ ((1 << 7) | (1 << 6)));
                    }
                    // 处理余下的一个字节
                    cArry[cStart++] = encodeTable[val1];
                    cArry[cStart++] = encodeTable[(tmp << 4)];
                    // 处理末尾
                    cArry[cStart++] = '=';
                    cArry[cStart++] = '=';
                } else if (mod == 16) {
                    // Two leftover bytes yield three characters and one '='; the third index holds
                    // the low 4 bits of byte2 shifted left by 2.
                    byte1 = source[sourceIndex];
                    byte2 = source[sourceIndex + 1];
                    tmp = (byte) (byte2 & ((1 << 4) - 1));
                    tmp2 = (byte) (byte1 & ((1 << 2) - 1));
                    if ((byte1 & (~((1 << 7) - 1))) == 0) {
                        val1 = (byte) (byte1 >> 2);
                    } else {
                        val1 = (byte) ((byte1 >> 2) ^ ((1 << 7) | (1 << 6)));
                    }

                    if ((byte2 & (~((1 << 7) - 1))) == 0) {
                        val2 = (byte) (byte2 >> 4);
                    } else {
                        val2 = (byte) ((byte2 >> 4) ^ ((1 << 7) | (1 << 6) | (1 << 5) | (1 << 4)));
                    }

                    cArry[cStart++] = encodeTable[val1];
                    cArry[cStart++] = encodeTable[val2 | (tmp2 << 4)];
                    cArry[cStart++] = encodeTable[tmp << 2];
                    cArry[cStart++] = '=';
                }
                encoded = new String(cArry);
            }
        }
        return encoded;
    }

    /**
     * 对字符串进行Base64解码
     * @param encoded Base64编码后的字符串
     * @return 解码后的byte[]
     */
    public static byte[] decode(String encoded) {
        byte[] decoded = null;
        if (encoded != null) {
            char[] base64Data = encoded.toCharArray();
            // 移除空格、换行、回车符之后的长度
            int len = stripWhitespace(base64Data);

            if (len % 4 != 0) {
                // 长度不是4的整数倍，返回null,说明不是正确的Base64编码后的字符串
                return decoded;            // Should be divisible by four
            }

            // Each quadruple of characters yields up to 3 bytes; input with no characters left
            // after stripping returns an empty array, not null.
            int numberQuadruple = (len / 4);

            if (numberQuadruple != 0) {
                byte retBytes[] = new byte[numberQuadruple * 3];
                int cStart = 0;
                int rStart = 0;
                char d0, d1, d2, d3;
                byte b0, b1, b2, b3;
                // Every quadruple but the last must be four alphabet characters; padding or any
                // other character here returns null.
                for (int i = 0; i < numberQuadruple - 1; i++) {
                    if (!isBase64Char((d0 = base64Data[cStart++])) || !isBase64Char((d1 = base64Data[cStart++])) || !isBase64Char((d2 = base64Data[cStart++])) || !isBase64Char((d3 = base64Data[cStart++]))) {
                        return decoded;
                    }

                    b0 = decodeTable[d0];
                    b1 = decodeTable[d1];
                    b2 = decodeTable[d2];
                    b3 = decodeTable[d3];

                    // Rebuilds 3 bytes from four 6-bit values: b0 with the top 2 bits of b1, the
                    // low 4 bits of b1 with the top 4 of b2, and the low 2 bits of b2 with b3.
                    retBytes[rStart++] = (byte) (b0 << 2 | b1 >> 4);
                    retBytes[rStart++] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));
                    retBytes[rStart++] = (byte) (b2 << 6 | b3);
                }

                if (!isBase64Char((d0 = base64Data[cStart++])) || !isBase64Char((d1 = base64Data[cStart++]))) {
                    return decoded;
                }

                b0 = decodeTable[d0];
                b1 = decodeTable[d1];

                // The last quadruple may end in padding, so its third and fourth characters are
                // checked apart from the first two.
                d2 = base64Data[cStart++];
                d3 = base64Data[cStart++];
                if (!isBase64Char(d2) || !isBase64Char(d3)) {
                    if (isPadding(d2) && isPadding(d3)) {
                        // With "==" only one byte is kept, and the unused low 4 bits of b1 must be
                        // zero: "QQ==" decodes to 65, while "QR==" gives null.
                        if ((b1 & 0xf) != 0) {
                            return decoded;
                        }
                        decoded = new byte[(numberQuadruple - 1) * 3 + 1];
                        System.arraycopy(retBytes, 0, decoded, 0, (numberQuadruple - 1) * 3);
                        decoded[rStart] = (byte) (b0 << 2 | b1 >> 4);
                        return decoded;
                    }

                    if (!isPadding(d2) && isPadding(d3)) {
                        b2 = decodeTable[d2];
                        // With a single '=' two bytes are kept, and the unused low 2 bits of b2
                        // must be zero.
                        if ((b2 & 0x3) != 0) {
                            return decoded;
                        }
                        decoded = new byte[(numberQuadruple - 1) * 3 + 2];
                        System.arraycopy(retBytes, 0, decoded, 0, (numberQuadruple - 1) * 3);
                        decoded[rStart] = (byte) (b0 << 2 | b1 >> 4);
                        decoded[rStart + 1] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));
                        return decoded;
                    }
                    // Any other ending, such as '=' followed by a letter, or a character outside
                    // the alphabet, returns null.
                    return decoded;
                } else {
                    b2 = decodeTable[d2];
                    b3 = decodeTable[d3];
                    retBytes[rStart++] = (byte) (b0 << 2 | b1 >> 4);
                    retBytes[rStart++] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));
                    retBytes[rStart++] = (byte) (b2 << 6 | b3);
                    decoded = retBytes;
                    return decoded;
                }
            } else {
                decoded = new byte[0];
            }

        }
        return decoded;
    }

    /**
     * 移除给定字符数组中的空格、换行、回车符，并返回新的长度；如果数组为null，则返回0.
     * @param data an array of characters containing whitespace characters
     * @return new length of cleaned data
     */
    private static int stripWhitespace(char[] data) {
        int newSize = 0;
        if (data != null) {
            for (int i = 0, len = data.length; i < len; i++) {
                if (!isWhitespace(data[i])) {
                    // Compacts the array in place; entries past the returned length keep old
                    // characters, and decode never reads them.
                    data[newSize++] = data[i];
                }
            }
        }
        return newSize;
    }
}
