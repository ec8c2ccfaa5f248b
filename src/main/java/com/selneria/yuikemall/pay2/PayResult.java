/*
 * Picks the resultStatus value out of the payment SDK's result text. parse must run before
 * getResultStatus, which stays null until then, for empty input, or when no part matches.
 */
package com.selneria.yuikemall.pay2;

import android.text.TextUtils;

/**
 * The Alipay SDK's result text, e.g. resultStatus={9000};memo={...};result={...}.
 */
public class PayResult {
	private final String rawResult;
	private String resultStatus;

	public PayResult(String rawResult) {
		this.rawResult = rawResult;
	}

	public void parse() {
		if (TextUtils.isEmpty(rawResult)) return;
		// The text is split on ";": "resultStatus={9000};memo={};result={}" gives three parts, and
		// the first yields "9000". A later matching part would overwrite it.
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus={") && part.endsWith("}")) {
				resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
