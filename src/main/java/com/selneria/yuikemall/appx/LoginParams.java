/*
 * Immutable holder of an account name and password, read through its two getters; PhoneAuthArgs
 * reuses it for a phone and an SMS code.
 */
package com.selneria.yuikemall.appx;

/**
 * Account and password of an account login; the server stage of loginCallback sends them to
 * UserUrls.loginUrl.
 */
public class LoginParams {
	private final String userName;
	private final String password;

	public LoginParams(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}
}
