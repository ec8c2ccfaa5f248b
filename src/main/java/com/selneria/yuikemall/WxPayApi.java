package com.selneria.yuikemall;

import com.selneria.yuikemall.auth.AccountManager;

/**
 * Builds a trade's purchase URL and returns a notify address.
 */
final public class WxPayApi {
	public static final String getBackEndNotifyUrl() { 
		String url = UserParams.buildUrlWithSid("tenpay/back_end_notify_url.php?", AccountManager.getCurrentAccessToken());
		// Drops everything from the first ? onward, so only the address before the query is
		// returned and the token is not included.
		return url.substring(0, url.indexOf("?"));
	}

	public static final String getPurchaseUrl(long trade_id) { 
		return UserParams.buildUrlWithSid("wxpay/purchase.php?sign=&trade_type=APP&trade_id="+trade_id, AccountManager.getCurrentAccessToken());
	}
}
