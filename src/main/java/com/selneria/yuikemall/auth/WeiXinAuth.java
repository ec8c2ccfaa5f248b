package com.selneria.yuikemall.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.selneria.AppCore;
import com.selneria.yuikemall.LoginType;
import com.selneria.yuikemall.YuikemallApplication;
import com.selneria.yuikemall.model.WeiXinUserInfo;

/**
 * WeiXin login is started by login(), but its result arrives through onUserInfoReceived, not
 * onActivityResult.
 */
class WeiXinAuth extends AuthProvider {
	private static AuthToken authToken = null;
	/**
	 * Loaded lazily once and then shared statically; later changes go through this single
	 * instance.
	 */
	private static AuthToken getAuthToken() {
		if (authToken == null) {
			authToken = AuthProvider.loadAuthToken(LoginType.YkWeiXinApp);
		}
		return authToken;
	}

	protected WeiXinAuth(LoginType loginType) {
		super(loginType);
	}

	@Override
	public boolean isLoggedIn() {
		// Login requires a non-empty token, a non-empty openId and an unexpired time in
		// milliseconds.
		return !TextUtils.isEmpty(getAuthToken().accessToken) && getAuthToken().expiresAt >= System.currentTimeMillis() && ! TextUtils.isEmpty(getAuthToken().openId);
	}

	@Override
	public void logout() {
		// Only the token is cleared; openId and the expiry stay stored.
		getAuthToken().accessToken = "";
		AuthProvider.saveAuthToken(getAuthToken(), LoginType.YkWeiXinApp);
		AppCore.application.notifyEvent(10045);
	}
	
	@Override
	public void login(Activity activity) {
		SendAuth.Req req = new SendAuth.Req();  
		req.scope = "snsapi_userinfo";  
		req.state = "1";  
		
		YuikemallApplication.instance.getWxApi().sendReq(req);
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
	
	@Override
	public void onUserInfoReceived(WeiXinUserInfo weiXinUserInfo) {
		// onBeforeLogin is always called first, so a null profile still produces a matching
		// onError.
		this.onBeforeLogin(this);
		if (weiXinUserInfo == null) {
			onError(this, new Exception("WeiXinUserInfo null"));
			return;
		}
		
		// getExpiresIn is in seconds and is converted to an absolute time in milliseconds. For
		// example, 7200 s becomes now + 7,200,000 ms.
		AuthToken token = new AuthToken(weiXinUserInfo.getOpenid(), weiXinUserInfo.getUnionid(), weiXinUserInfo.extra.getAccessToken(), System.currentTimeMillis()+weiXinUserInfo.extra.getExpiresIn() * 1000L);
		authToken = token;
		AuthProvider.saveAuthToken(token, LoginType.YkWeiXinApp);
		AppCore.application.notifyEvent(10046);
		weiXinUserInfo.setMid(AppCore.machineId);
		String jsonValue = weiXinUserInfo.toJson().toString();
		UserInfo userInfo = new UserInfo(weiXinUserInfo, jsonValue);
		this.saveAuthInfo(userInfo, token);

		onSuccess(this);
	}

	@Override
	public void share(int requestCode, String message, String imgfile, Bundle bundle, AuthListener listener) {
		
	}
}
