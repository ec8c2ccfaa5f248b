/*
 * Signs in with WeiXin: doAuthorize sends an auth request through the application's WeiXin API,
 * and onResult receives the fetched profile with its token. The token is held in a static field
 * that is loaded lazily from storage and shared by all instances. start clears its access token
 * and onResult replaces it, and both save it and post an event.
 */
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
 * WeiXin login is started by doAuthorize(), but its result arrives through onResult, not
 * handleActivityResult.
 */
class WeiXinAuth extends AuthProvider {
	/**
	 * Null until first use, when getAuthToken loads it through AuthProvider.newAuthToken.
	 */
	private static AuthToken authToken = null;
	private static AuthToken getAuthToken() {
		if (authToken == null) {
			authToken = AuthProvider.newAuthToken(LoginType.YkWeiXinApp);
		}
		return authToken;
	}

	protected WeiXinAuth(LoginType loginType) {
		super(loginType);
	}

	@Override
	public boolean isAuthorized() {
		// All three must hold: a non-empty token, an expiry not yet passed in epoch milliseconds,
		// and a non-empty open id.
		return !TextUtils.isEmpty(getAuthToken().accessToken) && getAuthToken().expiresAt >= System.currentTimeMillis() && ! TextUtils.isEmpty(getAuthToken().openId);
	}

	@Override
	public void start() {
		// Emptying only the access token is enough for isAuthorized to return false; the open id
		// and expiry stay stored.
		getAuthToken().accessToken = "";
		AuthProvider.saveToken(getAuthToken(), LoginType.YkWeiXinApp);
		AppCore.application.postEvent(10045, null);
	}
	
	@Override
	public void doAuthorize(Activity activity) {
		SendAuth.Req req = new SendAuth.Req();  
		req.scope = "snsapi_userinfo";  
		req.state = "1";  
		
		YuikemallApplication.instance.getWxApi().sendReq(req);
	}

	@Override
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
	
	@Override
	public void onResult(WeiXinUserInfo weiXinUserInfo) {
		// onStart2 is always called first, so a null profile still produces a matching
		// onFail.
		this.onStart2(this);
		if (weiXinUserInfo == null) {
			onFail(this, new Exception("WeiXinUserInfo null"));
			return;
		}
		
		// expiresIn is in seconds: 7200 gives an expiry 7,200,000 ms after now.
		AuthToken token = new AuthToken(weiXinUserInfo.getOpenid(), weiXinUserInfo.getUnionid(), weiXinUserInfo.extra.getAccessToken(), System.currentTimeMillis()+weiXinUserInfo.extra.getExpiresIn() * 1000L);
		authToken = token;
		AuthProvider.saveToken(token, LoginType.YkWeiXinApp);
		AppCore.application.postEvent(10046, null);
		// The machine id is set before serializing, so it is included in the raw info.
		weiXinUserInfo.setMid(AppCore.machineId);
		String jsonValue = weiXinUserInfo.toJson().toString();
		UserInfo userInfo = new UserInfo(weiXinUserInfo, jsonValue);
		this.saveUser(userInfo, token);

		onSuccess(this);
	}

	@Override
	public void share(int requestCode, String message, String imgfile, Bundle bundle, AuthListener listener) {
		
	}
}
