/*
 * Builds a trade's purchase URL, signing sid=<token>&trade_id=<id> plus a fixed key with the
 * lowercased Md5Util.md5 digest, the same scheme OrderApi.getCheckoutUrl uses.
 */
package com.selneria.yuikemall;

import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.util.Md5Util;

final public class UpmpPayApi {
	public static final String getPurchaseUrl(long trade_id) { 
		String sid = AccountManager.getCurrentAccessToken();
		String url1 = "sid="+sid+"&trade_id="+trade_id;
		String sign = Md5Util.md5(url1+"YOUR_SIGN_KEY").toLowerCase();
		return UserParams.buildUrlWithSid("upmp/purchase.php?sign="+sign+"&trade_id="+trade_id, AccountManager.getCurrentAccessToken());
	}
}
