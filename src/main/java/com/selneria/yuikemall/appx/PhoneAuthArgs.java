/*
 * Carries a phone and an SMS code in the LoginParams fields, so code that expects LoginParams can
 * take it, plus the optional wallet nonce and sign used by the pay-phone change request.
 */
package com.selneria.yuikemall.appx;

/**
 * A phone number with its SMS code. As a login parameter the phone is the account and the code
 * the password. nonceStr and paySign are the wallet check of a pay-phone change; both are null
 * otherwise.
 */
public class PhoneAuthArgs extends LoginParams {
	public final String nonceStr;
	public final String paySign;

	public PhoneAuthArgs(String phoneNum, String authCode, String nonceStr, String paySign) {
		super(phoneNum, authCode);
		this.nonceStr = nonceStr;
		this.paySign = paySign;
	}

	public String getPhoneNum() {
		return getUserName();
	}

	public String getAuthCode() {
		return getPassword();
	}
}
