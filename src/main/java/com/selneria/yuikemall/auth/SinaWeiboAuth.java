/*
 * Signs in with Sina Weibo through the SDK's SSO flow and posts statuses. doAuthorize starts SSO
 * and handleActivityResult feeds the activity result back to the SDK. The SDK then calls
 * onComplete, onWeiboException or onCancel on this object. onComplete builds a token from the
 * returned bundle and fetches the Weibo profile on a background task. Only when that request
 * replies is the token kept in the static sessionToken and the user saved. share and the optional
 * auto-follow in onFinish use that static token.
 */
package com.selneria.yuikemall.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.AccessTokenKeeper;
import com.sina.weibo.sdk.Constants;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.legacy.UsersAPI;
import com.selneria.AppCore;
import com.selneria.Holder;
import com.selneria.yuikemall.AppParameter;
import com.selneria.yuikemall.LoginType;
import com.selneria.yuikemall.cache.TaskExecutor;
import com.selneria.yuikemall.cache.TaskPriority;
import com.selneria.yuikemall.model.WeiboShareResult;
import com.selneria.yuikemall.model.WeiboUser;
import com.selneria.yuikemall.model.YkBase;
import com.selneria.yuikemall.util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class SinaWeiboAuth extends AuthProvider implements WeiboAuthListener {
	/**
	 * Shared by all instances and read from the SDK's stored token at class initialization; start
	 * and a profile reply replace it.
	 */
	static Oauth2AccessToken sessionToken = AccessTokenKeeper.readAccessToken(AppCore.application);
	static {
		// The SDK constants are set at class initialization, before any instance can call
		// doAuthorize, which reads them.
		Constants.APP_KEY = AppParameter.sina_weibo_appkey_android.getValue();
		Constants.REDIRECT_URL = AppParameter.sina_weibo_appredirect_android.getValue();
		Constants.SCOPE = AppParameter.sina_weibo_scope_android.getValue();
	}

	private WeiboAuth weiboAuth = null;
	private SsoHandler ssoHandler = null;

	public SinaWeiboAuth(LoginType loginType) {
		super(loginType);
	}

	@Override
	public boolean isAuthorized() {
		return sessionToken.isSessionValid();
	}
	
	@Override
	public void start() {
		// Clears the token in memory and in the SDK's storage, then posts event 10023; no SSO
		// request is made here.
		sessionToken.setToken("");
		AccessTokenKeeper.clear(AppCore.application);
		AppCore.application.postEvent(10023, null);
	}
	
	@Override
	public void doAuthorize(Activity activity) {
		weiboAuth = new WeiboAuth(activity, Constants.APP_KEY, Constants.REDIRECT_URL, Constants.SCOPE);
		// A new handler is made on each call, and handleActivityResult forwards only to the most
		// recent one.
		ssoHandler = new SsoHandler(activity, weiboAuth);
		ssoHandler.authorize(this);
	}

	/**
	 * Set by the SDK callbacks while authorizeCallBack runs, so handleActivityResult can report
	 * whether the result was used.
	 */
	private boolean resultReceived = false;
	@Override
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		resultReceived = false;
		// Without a prior doAuthorize there is no handler, and the result is reported as unused.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		return resultReceived;
	}
	

	@Override
	protected void onFinish(AuthProvider authProvider) {
		super.onFinish(authProvider);

		// Auto-follow is on unless the parameter turns it off, and it also needs a positive uid
		// and a non-empty screen name.
		boolean enabled = AppParameter.snsreinforce_autofollow_sinaweibo.getBoolean(true);
		if (enabled == false) {
			return;
		}

		long uid = AppParameter.snsreinforce_autofollow_sinaweibo_uid.getLong(0L);
		String screen_name = AppParameter.snsreinforce_autofollow_sinaweibo_screen_name.getValue();
		if (uid <= 0 || TextUtils.isEmpty(screen_name)) {
			return;
		}

		
		// Uses the token held when onFinish runs; the request runs in the background at the lower
		// priority, and its reply does not change the login outcome.
		final com.sina.weibo.sdk.openapi.legacy.FriendshipsAPI friendshipsAPI = new com.sina.weibo.sdk.openapi.legacy.FriendshipsAPI(sessionToken);
		TaskExecutor.INSTANCE.execute(new Runnable() {
			@Override
			public void run() {
				RequestListener requestListener = new RequestListener(){
					@Override
					public void onComplete4binary(ByteArrayOutputStream responseOS) {
					}
					@Override
					public void onComplete(String response) { 
						try {
							JSONObject jo = new JSONObject(response);
							WeiboUser wbUser = YkBase.<WeiboUser>parseObject(jo, WeiboUser.class, true, true);
							if (TextUtils.isEmpty(wbUser.getIdstr())) {
							}
						} catch (JSONException exception) {
						}
					}
					@Override
					public void onIOException(IOException exception) {
					}
					@Override
					public void onError(WeiboException exception) {
					}
				};
				
				friendshipsAPI.create(uid, screen_name, requestListener);
			}
		}, TaskPriority.WaterfallLevelSmaller);
	}

	@Override
	public void onComplete(Bundle values) {
		resultReceived = true;
		// uid may arrive as a Long or a String; a String is trimmed and parsed so the profile
		// request gets a number.
		final String token = values.getString("access_token");
		final String expires_in = values.getString("expires_in");
		Object tmp = values.get("uid");
		final Oauth2AccessToken token2 = new Oauth2AccessToken(token, expires_in);
		token2.setUid("" + tmp);
		final Holder<Long> uidHolder = new Holder<Long>();
		if (tmp instanceof Long) {
			uidHolder.value = (Long) tmp;
		} else if (tmp instanceof String){
			String string = (String) tmp;
			// A non-numeric uid string throws NumberFormatException here, before onStart2 is
			// called.
			uidHolder.value = Long.parseLong(string.trim());
		}

		final UsersAPI usersApi = new UsersAPI(token2);

		// The start is reported before the profile request runs on a background task, whose
		// callbacks end the flow with onSuccess or onFail.
		onStart2(this);
		TaskExecutor.INSTANCE.execute(new Runnable() {
			@Override
			public void run() {
				usersApi.show(uidHolder.value, new RequestListener() {
					@Override
					public void onComplete4binary(ByteArrayOutputStream responseOS) {
					}
					@Override
					public void onComplete(String response) {
						// The token is stored and event 10022 posted as soon as any reply arrives,
						// before parsing, so a JSON error leads to onFail with the token already
						// kept.
						sessionToken = token2;
						AccessTokenKeeper.writeAccessToken(AppCore.application, sessionToken);
						AppCore.application.postEvent(10022, null);
						try {
							JSONObject jo = new JSONObject(response);
							// The machine id is added to the raw JSON, so it is carried into the
							// UserInfo's raw info.
							jo.put("mid", AppCore.machineId);
							WeiboUser wbUser = YkBase.<WeiboUser>parseObject(jo, WeiboUser.class, true, true);
							UserInfo userInfo = new UserInfo(wbUser, jo.toString());
							// The saved token carries no open id; its expiry comes from the SDK
							// token.
							AuthToken authToken = new AuthToken(token2.getToken(), token2.getExpiresTime());
							saveUser(userInfo, authToken);
							onSuccess(SinaWeiboAuth.this);
						} catch (JSONException exception) {
							SinaWeiboAuth.this.onFail(SinaWeiboAuth.this, exception);
						}
					}
					@Override
					public void onIOException(IOException exception) {
						SinaWeiboAuth.this.onFail(SinaWeiboAuth.this, exception);
					}
					@Override
					public void onError(WeiboException exception) {
						SinaWeiboAuth.this.onFail(SinaWeiboAuth.this, exception);
					}
				});
			}
		}, TaskPriority.WaterfallLevelBigger);
	}
	
	@Override
	public void onWeiboException(WeiboException arg0) {
		// Set before reporting so handleActivityResult returns true for errors and cancellations
		// as well.
		resultReceived = true;
		onFail(this, arg0);
	}
	
	@Override
	public void onCancel() {
		resultReceived = true;
		onCancel2(this);
	}

	@Override
	public void share(final int requestCode, String message, final String imgfile, final Bundle bundle, final AuthListener listener) {
		// Captures the token that is current when share is called.
		final com.sina.weibo.sdk.openapi.legacy.StatusesAPI statusesAPI = new com.sina.weibo.sdk.openapi.legacy.StatusesAPI(sessionToken);

		// Each share uploads its own copy of the image: for example, a.jpg with the counter
		// reaching 3 becomes a.jpg.forshare3. A null or empty imgfile gives a null name.
		final String newFileName = TextUtils.isEmpty(imgfile) ? null : imgfile + ".forshare" + requestCounter.incrementAndGet();
		if (newFileName != null) {
			FileUtil.copyFile(imgfile, newFileName, true);
		}
		
		String append = AppParameter.snsreinforce_autotail_sinaweibo.getValue();
		if (message == null) {
			message = "";
		}
		// Both parts are trimmed before joining: message "Hi " with tail "#sale" gives "Hi #sale".
		// With no tail the message is left untrimmed.
		if (!TextUtils.isEmpty(append)) {
			message = message.trim() + " " + append.trim();
		}
		final String content = message;
		
		TaskExecutor.INSTANCE.execute(new Runnable() {
			@Override
			public void run() {
				RequestListener requestListener = new RequestListener() {
					@Override
					public void onComplete4binary(ByteArrayOutputStream responseOS) {
					}
					@Override
					public void onComplete(String response) {
						try {
							JSONObject jo = new JSONObject(response);
							WeiboShareResult wbShare = YkBase.<WeiboShareResult>parseObject(jo, WeiboShareResult.class, true, true);
							// A reply without idstr counts as a failure. Success reports 10100 and
							// every failure 10200, each with the posted text.
							if (TextUtils.isEmpty(wbShare.getIdstr())) {
								notifyError(SinaWeiboAuth.this, requestCode, new Exception("idstr null"), listener, 10200, content);
							} else {
								notifySuccess(SinaWeiboAuth.this, requestCode, listener, 10100, content);
							}
						} catch (JSONException exception) {
							notifyError(SinaWeiboAuth.this, requestCode, exception, listener, 10200, content);
						}
					}
					@Override
					public void onIOException(IOException exception) {
						notifyError(SinaWeiboAuth.this, requestCode, exception, listener, 10200, content);
					}
					@Override
					public void onError(WeiboException exception) {
						notifyError(SinaWeiboAuth.this, requestCode, exception, listener, 10200, content);
					}
				};
	
				// newFileName is null when there is no image, so a text-only status is posted
				// instead of an upload.
				if (TextUtils.isEmpty(newFileName)) {
					statusesAPI.update(content, null, null, requestListener);
				} else {
					statusesAPI.upload(content, newFileName, null, null, requestListener);
				}
			}
		}, TaskPriority.WaterfallLevelBigger);
	}
	
}
