/*
 * Gives login screens shared input checks that toast a message and return false on bad input, an
 * account login request, and three click entries that each call one platform login.
 */
package com.selneria.yuikemall.appx;

import android.text.TextUtils;
import android.widget.Toast;

import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.util.Toaster;

/**
 * 登录类页面的基类：输入检查、账号登录和三个第三方登录入口。
 */
public abstract class LoginBaseActivity extends BaseFragmentActivity {

	/**
	 * The account is a mobile number: 11 digits starting with 1.
	 */
	public boolean checkAccount(String account) {
		// matches tests the whole string, so "1" followed by ten digits passes, while a
		// twelve-digit number or one with a leading plus sign fails.
		if (TextUtils.isEmpty(account) || !account.matches("1\\d{10}")) {
			Toaster.makeToast(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * 密码为6到16位
	 */
	public boolean checkPassword(String password) {
		// Length counts chars: "abc12" (5) is rejected, "abc123" (6) accepted, and anything over
		// 16 rejected.
		if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 16) {
			Toaster.makeToast(this, "请输入6-16位密码", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	public boolean checkCode(String code) {
		if (TextUtils.isEmpty(code)) {
			Toaster.makeToast(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * 账号密码登录，结果由loginCallback处理
	 */
	public void login(String account, String password) {
		// Sends LoginParams built from the two strings. The check methods are not called here, so
		// callers run them first.
		sendRequestWithArg(ItemViewHolder.detailFetch, loginCallback, LoadRequest.forceNetwork(), new LoginParams(account, password));
	}

	/**
	 * The three entries map one to one: first to loginQQSpace, second to loginSinaWeibo, third to
	 * loginWeiXin.
	 */
	public void onFirstPlatformClick() {
		loginQQSpace();
	}

	public void onSecondPlatformClick() {
		loginSinaWeibo();
	}

	public void onThirdPlatformClick() {
		loginWeiXin();
	}
}
