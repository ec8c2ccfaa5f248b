/*
 * Builds the cart endpoints for removing an SKU, adding an SKU with a number, changing an SKU's
 * number and listing the cart, each passed with the current access token to
 * UserParams.buildUrlWithSid.
 */
package com.selneria.yuikemall;

import com.selneria.yuikemall.auth.AccountManager;

public final class CartUrls {

	public static final String removeCartItemUrl(long skuId) {

		final String kurl = UserParams.buildUrlWithSid("cart/remove.php?sku_id=" + skuId, AccountManager.getCurrentAccessToken());
		final String url = kurl;
		return url;
	}

	public static final String addCartItemUrl(long skuId, long num) {

		// num is not checked here, so zero or negative numbers are sent to the server as given;
		// the same holds for changeCartNumberUrl.
		final String kurl = UserParams.buildUrlWithSid("cart/add.php?sku_id=" + skuId + "&number=" + num, AccountManager.getCurrentAccessToken());
		final String url = kurl;
		return url;
	}

	public static final String changeCartNumberUrl(long skuId, long num) {

		final String kurl = UserParams.buildUrlWithSid("cart/change_number.php?sku_id=" + skuId + "&number=" + num, AccountManager.getCurrentAccessToken());
		final String url = kurl;
		return url;
	}

	public static final String cartListUrl() {

		final String kurl = UserParams.buildUrlWithSid("cart/list.php?", AccountManager.getCurrentAccessToken());
		final String url = kurl;
		return url;
	}
}
