/*
 * Builds coupon URLs for clearing, applying a coupon type, new-user apply and listing. The three
 * write endpoints add a sign parameter: the lowercase MD5 of the signed parameters, then
 * sid=<current token>, then a constant suffix. The list builder sends no sign, and a default list
 * fixes its send and object types.
 */
package com.selneria.yuikemall;

import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.util.Md5Util;

/**
 * 优惠券
 */
public final class CouponUrls {

	public static final String clearCouponUrl() {

		// 参与签名的原始字符串
		final String stringUrl = "sid=" + AccountManager.getCurrentAccessToken()
				+ "YOUR_SIGN_SALT";
		// The md5 result is lowercased, so the sign is lowercase hex whatever case Md5Util
		// returns.
		final String signUrl = Md5Util.md5(stringUrl).toLowerCase();

		final String kurl = UserParams.buildUrlWithSid("admin/coupon/clear.php?" + "sign=" + signUrl, AccountManager.getCurrentAccessToken());
		final String url = kurl;
		return url;
	}

	public static final String applyCouponUrl(long coupon_type_id) {
		// 参与签名的原始字符串
		final String stringUrl = "coupon_type_id=" + coupon_type_id
				+ "&sid=" + AccountManager.getCurrentAccessToken() + "YOUR_SIGN_SALT";
		final String signUrl = Md5Util.md5(stringUrl).toLowerCase();
		final String kurl = UserParams.buildUrlWithSid("coupon/apply.php?" + "sign=" + signUrl
				+ "&coupon_type_id=" + coupon_type_id
				, AccountManager.getCurrentAccessToken());
		final String url = kurl;
		return url;
	}

	public static final String newUserApplyCouponUrl() {
		// 参与签名的原始字符串
		final String stringUrl = "sid=" + AccountManager.getCurrentAccessToken()
				 + "YOUR_SIGN_SALT";
		final String signUrl = Md5Util.md5(stringUrl).toLowerCase();
		final String kurl = UserParams.buildUrlWithSid("coupon/new_user_apply.php?" + "sign=" + signUrl
				, AccountManager.getCurrentAccessToken());
		final String url = kurl;
		return url;
	}

	/**
	 * There is no negative-cursor check here; the cursor is sent as given, as in
	 * defaultCouponListUrl.
	 */
	public static final String couponListUrl(int send_type, int object_type, long cursor, int size) {
		final String kurl = UserParams.buildUrlWithSid("coupon/list.php?send_type=" + send_type + "&object_type=" + object_type
				 + "&cursor=" + cursor + "&count=" + size, AccountManager.getCurrentAccessToken());
		final String url = kurl;
		return url;
	}

	public static final String defaultCouponListUrl(long cursor, int size) {
		return couponListUrl(0, 9, cursor, size);
	}

}
