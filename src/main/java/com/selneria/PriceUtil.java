/*
 * Strips every character except digits, dots and minus signs, then parses what is left as a float;
 * toCents multiplies by 100 and rounds.
 */
package com.selneria;

/**
 * Reads the price strings of the server, e.g. "128.00"; a currency sign or grouping commas around
 * the number are skipped. A string without a number reads as 0.
 */
public final class PriceUtil {

	private PriceUtil() {
	}

	public static float parsePrice(String price) {
		if (price == null) {
			return 0f;
		}
		// E.g. "¥1,280.50" becomes "1280.50" and reads as 1280.5; "1.2.3", or nothing left at all,
		// fails to parse and gives 0.
		String number = price.replaceAll("[^0-9.\\-]", "");
		try {
			return Float.parseFloat(number);
		} catch (NumberFormatException e) {
			return 0f;
		}
	}

	public static float parse(String price) {
		return parsePrice(price);
	}

	public static long toCents(String price) {
		// Rounding absorbs float error: "19.99" reads as about 19.98999977, times 100 is about
		// 1998.99998, rounded to 1999.
		return Math.round(parsePrice(price) * 100.0);
	}
}
