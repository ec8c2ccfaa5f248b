/*
 * Keeps the signed-in session and account details in static state backed by AppCore storage.
 * loadSession is the read path for the other session methods. On first use it parses the JSON
 * stored under "oauthres_vmallv2" into sessionCache. After that it returns a fresh copy of the
 * cache, and it returns null once the local expiry has passed. saveSession, refreshAccountInfo and
 * updateAccount write both the cache and the stored JSON, while onLoginSuccess empties both.
 * saveAccountInfo only acts when the incoming user matches the current session's user id.
 */
package com.selneria.yuikemall.auth;

import android.text.TextUtils;

import com.selneria.AppCore;
import com.selneria.yuikemall.LoginType;
import com.selneria.yuikemall.YuikemallApplication;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.appx.ProfileSettings;
import com.selneria.yuikemall.model.AgentInfo;
import com.selneria.yuikemall.model.MessageRealtime;
import com.selneria.yuikemall.model.OAuthResponse;
import com.selneria.yuikemall.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountManager {
	/**
	 * One shared instance; setAccountInfo merges into it, so callers of getAccountInfo keep seeing
	 * the same object.
	 */
	private static final MessageRealtime accountInfo = new MessageRealtime();
	private static boolean accountInfoReady = false;
	/**
	 * In-memory mirror of the stored session JSON, used once cacheLoaded is true; loadSession
	 * returns copies of it rather than this instance.
	 */
	private static final OAuthResponse sessionCache = new OAuthResponse();
	/**
	 * False until storage has been read (or found empty) or a session was saved or cleared; while
	 * false, loadSession reads storage again.
	 */
	private static boolean cacheLoaded = false;
	
	public static long getHighestAgentId() {
		return AppCore.getLong("agent.highest_id", 0L);
	}

	public static long getAgentStatus() {
		// Returns -1 when nothing is stored, so the first stored status counts as a change in
		// saveAccountInfo unless it is itself -1.
		return AppCore.getLong("agent.status", -1L);
	}
	
	public static void saveAccountInfo(UserInfo userInfo) {
		if (userInfo == null) {
			return;
		}
		// Profile data for any user other than the current valid session's user is ignored; with
		// no valid session the id is 0.
		long userId = getCurrentUserId();
		if (userInfo.getUserId() != userId) {
			return;
		}
		AgentInfo agentInfo = userInfo.getAgentInfo();
		if (agentInfo == null) {
			return;
		}
		// Read before the writes below so the old and new status can be compared at the end.
		long status = getAgentStatus();
		AppCore.put("agent.identity", agentInfo.getIdentity());
		AppCore.put("agent.highest_id", agentInfo.getHighestId());
		AppCore.put("agent.status", agentInfo.getStatus());
		AppCore.put("agent.is_home_show", agentInfo.getIsHomeShow().booleanValue());
		// A value of -1, or an empty birthday, means the field was not supplied, so the previous
		// ProfileSettings value is kept.
		if (userInfo.getAgeType() != -1) {
			ProfileSettings.AGETYPE = userInfo.getAgeType();
		}
		if (userInfo.getUserRole() != -1) {
			ProfileSettings.USER_ROLE = userInfo.getUserRole();
		}
		if (userInfo.getStudent() != -1) {
			ProfileSettings.STUDENT = userInfo.getStudent();
		}
		if (userInfo.getBabeSex() != -1) {
			ProfileSettings.BABE_SEX = userInfo.getBabeSex();
		}
		if (!TextUtils.isEmpty(userInfo.getBabeBirthday())) {
			ProfileSettings.BABE_BIRTHDAY = userInfo.getBabeBirthday();
		}
		ProfileSettings.savePrefs();
		if (status != agentInfo.getStatus()) {
			YuikemallApplication.instance.postEvent(10028, null);
		}
	}

	public static MessageRealtime getAccountInfo() {
		return accountInfo;
	}
	
	public static void setAccountInfo(MessageRealtime obj) {
		// Merging the shared object into itself is skipped; the ready flag and the session refresh
		// happen either way.
		if (obj != accountInfo) {
			accountInfo.mergeFrom(obj);
		}
		accountInfoReady = true;
		refreshAccountInfo(obj);
	}
	
	public static UserInfo getCurrentAccount() {
		OAuthResponse session = loadSession();
		UserInfo account = null;
		// With no valid session a placeholder user marked not-logged-in is returned instead of
		// null.
		if (session == null) {
			account = new UserInfo();
			account.setLoginType(LoginType.YkNotlogin.value);
		} else {
			account = session.getUser();
		}
		return account;
	}
	
	public static boolean isSessionValid() {
		final OAuthResponse response = loadSession();
		// The expiry is stored in seconds and compared in milliseconds; a session also needs a
		// non-empty id and a positive user id.
		boolean ok = response != null
				&& !TextUtils.isEmpty(response.getSessionId())
				&& response.getYkUserId() > 0
				&& System.currentTimeMillis() <= response.getLocalExpiredTime() * 1000;
		return ok;
	}

	public static boolean isCurrentGuest() {
		if (!isSessionValid()) {
			// Without a valid session nobody counts as a guest, even though getCurrentAccount
			// would return a not-logged-in placeholder.
			return false;
		}
		UserInfo ua = getCurrentAccount();
		return isGuestAccount(ua);
	}
	
	public static boolean isGuestAccount(UserInfo userInfo) {
		if (userInfo == null) {
			// A missing user is treated as a guest, as are the anonymous and not-logged-in login
			// types.
			return true;
		}
		if (userInfo.getLoginType() == LoginType.YkAnonymous.value || userInfo.getLoginType() == LoginType.YkNotlogin.value) {
			return true;
		}
		return false;
	}

	public static boolean isLoggedIn() {
		if (!isSessionValid()) {
			return false;
		}
		return !isCurrentGuest();
	}
	
	public static long getCurrentLoginType() {
		if (!isSessionValid()) {
			return LoginType.YkNotlogin.value;
		}
		UserInfo account = getCurrentAccount();
		return account.getLoginType();
	}
	
	public static String getCurrentAccessToken() {
		// Repeats the isSessionValid checks so every failing case yields an empty string rather
		// than null.
		OAuthResponse response = loadSession();
		if (response == null) {
			return "";
		}
		if (TextUtils.isEmpty(response.getSessionId())) {
			return "";
		}
		if (response.getYkUserId() <= 0) {
			return "";
		}
		if (System.currentTimeMillis() > response.getLocalExpiredTime() * 1000) {
			return "";
		}
		return response.getSessionId();
	}
	
	public static long getCurrentUserId() {
		// Same checks as getCurrentAccessToken, with 0 as the result for any failing case.
		OAuthResponse response = loadSession();
		if (response == null) {
			return 0;
		}
		if (TextUtils.isEmpty(response.getSessionId())) {
			return 0;
		}
		if (response.getYkUserId() <= 0) {
			return 0;
		}
		if (System.currentTimeMillis() > response.getLocalExpiredTime() * 1000) {
			return 0;
		}
		return response.getYkUserId();
	}

	public static void onLoginSuccess(LoaderHost host) {
		// The guest state is captured before the session is cleared, because afterwards
		// isCurrentGuest would return false.
		boolean oldotest = isCurrentGuest();
		
		// Clears both the cache and the stored JSON; cacheLoaded stays true, so loadSession serves
		// the emptied cache instead of reading storage.
		sessionCache.reset();
		AppCore.putString("oauthres_vmallv2", "");
		cacheLoaded = true;
		AppCore.application.postEvent(10021, null);
		
		// onHostPause runs when the cleared session was not a guest session, which includes having
		// no valid session at all.
		if (oldotest == false) {
			host.onHostPause();
		}
	}

	public static void saveSession(OAuthResponse response, boolean countExpiredTime) {
		if (countExpiredTime) {
			// expiresIn is treated as days: 86400000 ms per day divided by 1000 gives seconds, so
			// expiresIn 7 adds 604800 seconds to the current epoch second.
			response.setLocalExpiredTime(System.currentTimeMillis() / 1000 + response.getExpiresIn() * 86400000L / 1000L);
		}
		// The cache is updated before storage, and cacheLoaded is then set so later loads read the
		// cache.
		sessionCache.mergeFrom(response);
		rememberThirdPartyUser(response.getUser());
		AppCore.putString("oauthres_vmallv2", response.toJson().toString());
		cacheLoaded = true;
		AppCore.application.postEvent(10020, null);
	}

	public static void refreshAccountInfo(MessageRealtime message) {
		if (message == null) {
			return;
		}

		OAuthResponse response = loadSession();
		if (response == null || response.getUser() == null) {
			return;
		}
		
		if (message.getYkUserId() != response.getUser().getUserId()) {
			return;
		}


		// The session is serialized before the merge so storage is rewritten only when the merge
		// changed something.
		String old = response.toJson().toString();
		
		UserInfo user = new UserInfo();
		// The realtime message reaches the session user through its JSON form, converted to a
		// UserInfo and then merged.
		user.fromJson(message.toJson(), false);
		response.getUser().mergeFrom(user);
		if (!old.equals(response.toJson().toString())) {
			sessionCache.mergeFrom(response);
			AppCore.putString("oauthres_vmallv2", response.toJson().toString());
		}
	}

	/**
	 * Writes a changed copy of the current account (getCurrentAccount returns a copy) back into
	 * the stored session.
	 */
	public static void updateAccount(UserInfo account) {
		OAuthResponse response = loadSession();
		if (account == null || response == null || response.getUser() == null) {
			return;
		}
		response.getUser().mergeFrom(account);
		sessionCache.mergeFrom(response);
		AppCore.putString("oauthres_vmallv2", response.toJson().toString());
	}
	
	public static long getLastThirdPartyUserId(long defaultValue) {
		long lastThirdYkUserId = AppCore.getLong("lastThirdYkUserId", defaultValue);
		return lastThirdYkUserId;
	}

	public static void rememberThirdPartyUser(UserInfo user) {
		if (user == null) {
			return;
		}
		// Only QQ Space and Sina Weibo logins are remembered; other login types leave the stored
		// id unchanged.
		if (user.getLoginType() == LoginType.YkQQSpace.value || user.getLoginType() == LoginType.YkSinaWeibo.value) {
			AppCore.put("lastThirdYkUserId", user.getUserId());
		}
	}

	public static OAuthResponse loadSession() {
		OAuthResponse response = null;
		if (cacheLoaded) {
			response = new OAuthResponse();
			response.mergeFrom(sessionCache);
			// An expired cached session yields null, but the cache itself is left as it is.
			if (System.currentTimeMillis() > response.getLocalExpiredTime() * 1000) {
				response = null;
			}
		} else {
			String str = AppCore.getString("oauthres_vmallv2", "");
			// Nothing stored: the cache counts as loaded and null is returned.
			if (TextUtils.isEmpty(str)) {
				cacheLoaded = true;
			} else {
				try {
					JSONObject jo = new JSONObject(str);
					response = new OAuthResponse();
					response.fromJson(jo, false);
					sessionCache.mergeFrom(response);
					rememberThirdPartyUser(response.getUser());
					cacheLoaded = true;
					// Expiry is checked after caching, and an expired stored session is also wiped
					// from the cache.
					if (System.currentTimeMillis() > sessionCache.getLocalExpiredTime() * 1000) {
						response = null;
						sessionCache.reset();
					}
				} catch (JSONException exception) {
					// On a parse error cacheLoaded stays false, so the next call reads storage
					// again.
					response = null;
				}
			}
		}
		return response;
	}
	
	private static boolean deviceIndexLoaded = false;
	private static long deviceIndex = 0;
	public static void setDeviceIndex(long index) {
		// The flag makes getDeviceIndex use this value without reading storage.
		deviceIndexLoaded = true;
		deviceIndex = index;
		AppCore.put("ykdevice_idx", deviceIndex);
	}
	public static long getDeviceIndex(long defaultValue) {
		// Storage is read only once, so later calls ignore defaultValue. For example, with nothing
		// stored, getDeviceIndex(5) returns 5 and a later getDeviceIndex(9) still returns 5.
		if(deviceIndexLoaded) {
			
		} else {
			deviceIndexLoaded = true;
			deviceIndex = AppCore.getLong("ykdevice_idx", defaultValue);
		}
		
		return deviceIndex;
	}
}
