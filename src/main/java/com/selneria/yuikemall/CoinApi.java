/*
 * Builds session-bound URLs for coin detail, daily sign and coin history by passing a relative
 * path and the current access token to the buildUrlWithSid that VmallApi inherits from UserParams.
 */
package com.selneria.yuikemall;

import com.selneria.yuikemall.auth.AccountManager;

final public class CoinApi {

	public static final String getCoinDetailUrl() {
		return VmallApi.buildUrlWithSid("ykcoin/detail.php?", AccountManager.getCurrentAccessToken());
	}

	public static final String getSignUrl() {
		return VmallApi.buildUrlWithSid("user/sign.php?", AccountManager.getCurrentAccessToken());
	}

	public static final String getCoinHistoryUrl(String gettype) {
		return VmallApi.buildUrlWithSid("ykcoin/history_list.php?type=" + gettype, AccountManager.getCurrentAccessToken());
	}
}
