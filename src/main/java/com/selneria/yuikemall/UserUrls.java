/*
 * Builds account and verification URLs: SMS codes for registration, password recovery and the
 * wallet, plus registration, login, password change and reset, and registration checks. Phone and
 * code values are URL-encoded, and passwords go through UserParams.scrambleString. Every query
 * ends in an empty sign, and registration and password edits also add pid=3. All go through
 * buildUrlWithSid with the current access token.
 */
package com.selneria.yuikemall;

import com.selneria.yuikemall.auth.AccountManager;

/**
 * 关于用户的URL
 */
public final class UserUrls {

	public static final String registerCodeUrl(String phone) {

		final String md5Url = UserParams.buildUrlWithSid("user/get_register_code.php?phone=" + UserParams.urlEncode(phone) + "&sign=", AccountManager.getCurrentAccessToken());
		final String url = md5Url;
		return url;
	}

	public static final String findPasswordCodeUrl(String phone) {
		final String stringUrl = UserParams.buildUrlWithSid("user/get_find_password_code.php?phone=" + UserParams.urlEncode(phone) + "&sign=", AccountManager.getCurrentAccessToken());

		final String md5Url = stringUrl;
		final String url = md5Url;
		return url;
	}

	// 101: 注册验证码，102: 找回密码验证码，其余按钱包验证码处理
	public static final String codeUrl(String phone, long validateCodeType) {
		// Example: type 101 goes to get_register_code.php, 2 goes to wallet/get_code.php with
		// type=2, and 103 reaches walletCodeUrl and comes back as an empty string.
		if(101L == validateCodeType){
			return registerCodeUrl(phone);
		}else if(102L == validateCodeType){
			return findPasswordCodeUrl(phone);
		}else {
			return walletCodeUrl(phone,validateCodeType);
		}
	}

	public static final String walletCodeUrl(String phone, long validateCodeType) {
		// Types outside 1 to 3 return an empty string rather than a URL, so a caller has to check
		// for empty before requesting.
		if(1L == validateCodeType
		|| 2L == validateCodeType
		|| 3L == validateCodeType){
			final String stringUrl = UserParams.buildUrlWithSid("wallet/get_code.php?phone=" + UserParams.urlEncode(phone) + "&type=" + validateCodeType + "&sign=", AccountManager.getCurrentAccessToken());

			final String md5Url = stringUrl;
			final String url = md5Url;
			return url;
		}else {
			return "";
		}
	}
	public static final String clearPhoneUrl(String phone) {

		// Same shape as the code requests but under the admin path, with no pid.
		final String md5Url = UserParams.buildUrlWithSid("admin/user/clear_phone.php?phone=" + UserParams.urlEncode(phone) + "&sign=", AccountManager.getCurrentAccessToken());
		final String url = md5Url;
		return url;
	}

	/**
	 * The password goes through scrambleString rather than urlEncode. bind_yk_user_id is sent only
	 * when bindUserId is positive.
	 */
	public static final String registerUrl(String phone, String modifiedPassword, String code, long bindUserId) {
		// sms_verify_url carries a fixed verification endpoint, encoded so its colon and slashes
		// survive inside the query; the SMS code is encoded as well.
		final String kurl =
				UserParams.buildUrlWithSid("user/register.php?phone=" + UserParams.urlEncode(phone)
				+ "&pwd=" + UserParams.scrambleString(modifiedPassword)
				+ "&sms_verify_url=" + UserParams.urlEncode("https://web.sms.mob.com/sms/verify")
				+ "&code=" + UserParams.urlEncode(code) 
				+ (bindUserId > 0 ? "&bind_yk_user_id=" + bindUserId : "")
				+ "&sign=&pid=3", AccountManager.getCurrentAccessToken());

		final String url = kurl;
		return url;
	}

	public static final String isRegisteredUrl(String phone) {
		final String kurl = UserParams.buildUrlWithSid("user/is_register.php?phone=" + UserParams.urlEncode(phone) + "&sign=", AccountManager.getCurrentAccessToken());

		final String url = kurl;
		return url;
	}

	/**
	 * The password is encoded with scrambleString, and the sign is left empty.
	 */
	public static final String loginUrl(String phone, String modifiedPassword) {
		final String kurl = UserParams.buildUrlWithSid("user/login.php?phone=" + UserParams.urlEncode(phone) + "&pwd=" + UserParams.scrambleString(modifiedPassword) + "&sign=", AccountManager.getCurrentAccessToken());

		final String url = kurl;
		return url;
	}

	/**
	 * Both the old and new passwords are encoded with scrambleString.
	 */
	public static final String editPasswordUrl(String phone, String oldModifiedPassword, String newModifiedPassword) {
		// The type value selects the edit mode of edit_pwd.php; this form carries the old and new
		// passwords, with no SMS fields.
		final String kurl = UserParams.buildUrlWithSid("user/edit_pwd.php?" +
				"type=old_pwd" +
				"&phone=" + UserParams.urlEncode(phone) + 
				"&old_pwd=" + UserParams.scrambleString(oldModifiedPassword) +
				"&new_pwd=" + UserParams.scrambleString(newModifiedPassword) + 
				"&sign=&pid=3", AccountManager.getCurrentAccessToken());
		final String url = kurl;
		return url;
	}

	/**
	 * 使用code重置密码
	 * @param phone
	 * @param newModifiedPassword
	 * @param code
	 * @return
	 */
	public static final String resetPasswordByCodeUrl(String phone, String newModifiedPassword, String code) {
		// Uses the same edit_pwd endpoint as editPasswordUrl but with type=code. The SMS code and
		// verification endpoint take the place of the old password.
		final String kurl = UserParams.buildUrlWithSid("user/edit_pwd.php?" +
				"type=code" +
				"&phone=" + UserParams.urlEncode(phone) + 
				"&sms_verify_url=" + UserParams.urlEncode("https://web.sms.mob.com/sms/verify") +
				"&new_pwd=" + UserParams.scrambleString(newModifiedPassword) +
				"&code=" + UserParams.urlEncode(code) + 
				"&sign=&pid=3", AccountManager.getCurrentAccessToken());
		final String url = kurl;
		return url;
	}
}
