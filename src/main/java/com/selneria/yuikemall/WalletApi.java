/*
 * Builds wallet URLs for paying, the bank list, balance detail, history, withdrawal, and pay phone
 * and password changes, all with the current access token. Passwords, bank fields, phone, code and
 * amount are URL-encoded. nonce_str and pay_phone_sign are appended raw.
 */
package com.selneria.yuikemall;

import android.text.TextUtils;

import com.selneria.yuikemall.auth.AccountManager;

final public class WalletApi {
	
	public static final String getPayUrl(String pwd,long trade_id) {
		return VmallApi.buildUrlWithSid("wallet/pay.php?pwd="+VmallApi.urlEncode(pwd)+"&trade_id="+trade_id+"&sign=", AccountManager.getCurrentAccessToken());
	}
	
	public static final String getBankListUrl() {
		return VmallApi.buildUrlWithSid("wallet/bank_list.php?", AccountManager.getCurrentAccessToken());
	}
	
	public static final String getWalletDetailUrl() {
		return VmallApi.buildUrlWithSid("wallet/detail.php?", AccountManager.getCurrentAccessToken());
	}
	
	public static final String getHistoryListUrl(long cursor,int count) {
		// cursor is passed through as it is, with no end-marker check for negative values.
		return VmallApi.buildUrlWithSid("wallet/history_list.php?cursor="+cursor+"&count="+count, AccountManager.getCurrentAccessToken());
	}
	
	public static final String getWithdrawCashUrl(String pwd,String bank_name,String bank_address,String bank_account,String bank_account_name,String phone,String amount) { 
		return VmallApi.buildUrlWithSid("wallet/withdraw_cash.php?pwd="+VmallApi.urlEncode(pwd)+"&bank_name="+VmallApi.urlEncode(bank_name)+
                                 "&bank_address="+VmallApi.urlEncode(bank_address)+"&bank_account="+VmallApi.urlEncode(bank_account)+"&bank_account_name="+VmallApi.urlEncode(bank_account_name)+
                                 "&phone="+VmallApi.urlEncode(phone)+"&amount="+VmallApi.urlEncode(amount), AccountManager.getCurrentAccessToken());
	}

	public static final String getEditPayPhoneUrl(String phone,String code,String nonce_str,String pay_phone_sign) { 
		// type is always 1 and pid always 3; the SMS verify address is encoded so its own slashes
		// and colon stay inside a single parameter.
		return VmallApi.buildUrlWithSid("wallet/edit_pay_phone.php?phone="+VmallApi.urlEncode(phone)+"&code="+VmallApi.urlEncode(code)+
				"&sms_verify_url="+VmallApi.urlEncode("https://web.sms.mob.com/sms/verify")+"&type="+(1)+
				(TextUtils.isEmpty(nonce_str)
						?""
						:"&nonce_str="+nonce_str)+
				(TextUtils.isEmpty(pay_phone_sign)
						? ""
						:"&pay_phone_sign="+pay_phone_sign)+
				"&pid="+(3),
				AccountManager.getCurrentAccessToken());
	}
	
	public static final String getCheckPayCodeUrl(String code,int type) {
		// Unlike the pay-phone edit, type comes from the caller here, and no nonce or phone
		// signature is sent.
		return VmallApi.buildUrlWithSid("wallet/check_pay_code.php?code="+VmallApi.urlEncode(code)+"&sms_verify_url="+VmallApi.urlEncode("https://web.sms.mob.com/sms/verify")+
				"&type="+type+"&pid=3",
				AccountManager.getCurrentAccessToken());
	}
	
	public static final String getEditPayPwdUrl(String new_pwd,String nonce_str,String pay_phone_sign) {
		// Follows the same optional nonce_str and pay_phone_sign rule as getEditPayPhoneUrl; only
		// new_pwd is encoded.
		return VmallApi.buildUrlWithSid("wallet/edit_pay_pwd.php?new_pwd="+
				VmallApi.urlEncode(new_pwd) +
				(TextUtils.isEmpty(nonce_str)
				?""
				:"&nonce_str="+nonce_str)+
				(TextUtils.isEmpty(pay_phone_sign)
				? ""
				:"&pay_phone_sign="+pay_phone_sign)+
				"&pid="+(3),
				AccountManager.getCurrentAccessToken());
	}
}
