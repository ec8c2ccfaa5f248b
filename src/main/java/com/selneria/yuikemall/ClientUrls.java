/*
 * Builds client configuration, detail and ad-list URLs, all tagged pid=3. A plain config variant
 * carries no session token.
 */
package com.selneria.yuikemall;

import com.selneria.yuikemall.auth.AccountManager;

public final class ClientUrls {

	public static final String clientConfigUrl() {

		// When DebugFlags.isUseInnerDatasite is on, the path is prefixed with the inner base path
		// from AppParameter, otherwise with the config base path. Either way it still goes through
		// buildUrlWithSid with the current token; clientDetailUrl follows the same rule.
		final String kurl = DebugFlags.isUseInnerDatasite() ?
				UserParams.buildUrlWithSid(AppParameter.general_http_basev2_path_inner.getValue()+"client/config.php?pid=3",
						AccountManager.getCurrentAccessToken())
				: UserParams.buildUrlWithSid(AppParameter.general_http_basev2_path_config.getValue()+"client/config.php?pid=3",
						AccountManager.getCurrentAccessToken());
		final String url = kurl;
		return url;
	}

	public static final String clientDetailUrl() {

		final String kurl = DebugFlags.isUseInnerDatasite() ?
				UserParams.buildUrlWithSid(AppParameter.general_http_basev2_path_inner.getValue()+"client/detail.php?pid=3",
						AccountManager.getCurrentAccessToken())
				: UserParams.buildUrlWithSid(AppParameter.general_http_basev2_path_config.getValue()+"client/detail.php?pid=3",
						AccountManager.getCurrentAccessToken());
		final String url = kurl;
		return url;
	}

	public static final String adListUrl() {

		final String kurl = UserParams.buildUrlWithSid("client/ad_list.php?pid=3", AccountManager.getCurrentAccessToken());
		final String url = kurl;
		return url;
	}

	public static final String clientConfigPlainUrl() {

		// This variant uses UserParams.buildUrl, so no session token is attached, and it passes
		// defaultPageSize as mid.
		final String kurl = UserParams.buildUrl("client/config.php?mid=" + UserParams.defaultPageSize + "&pid=3");
		final String url = kurl;
		return url;
	}

}
