/*
 * Holds a third-party user's id, name, domain, description and raw profile JSON, built from a
 * Weibo, WeiXin, anonymous or QQ profile. It is persisted to SharedPreferences under keys prefixed
 * with the login type. The save and load pair covers the five string fields only; fetchedAt is set
 * through its setter and is neither saved nor read back.
 */
package com.selneria.yuikemall.auth;

import android.content.SharedPreferences;

import com.selneria.yuikemall.LoginType;
import com.selneria.yuikemall.model.LcAnonymousUser;
import com.selneria.yuikemall.model.QQShareUserInfo;
import com.selneria.yuikemall.model.WeiboUser;
import com.selneria.yuikemall.model.WeiXinUserInfo;

public class UserInfo {
	public String userId;
	public String userName;
	public String userDomain;
	public String userDescription;
	public String rawInfo;
	public long fetchedAt;

	public void setFetchedAt(long fetchedAt) {
		this.fetchedAt = fetchedAt;
	}
	public UserInfo(WeiboUser user, String rawInfo) {
		userId = user.getIdstr();
		userName = user.getScreenName();
		userDomain = user.getDomain();
		userDescription = user.getDescription();
		this.rawInfo = rawInfo;
	}

	public UserInfo(WeiXinUserInfo weiuser, String rawinfo) {
		// The WeiXin user id is the union id, not the open id, and domain and description are left
		// empty.
		userId = weiuser.getUnionid();
		userName = weiuser.getNickname();
		userDomain = "";
		userDescription = "";
		rawInfo = rawinfo;
	}

	public UserInfo(LcAnonymousUser anonymousUser, String jsoninfo) {
		// Anonymous users are identified by machine id and share one fixed name.
		userId = anonymousUser.getMachineId();
		userName = "AnonymousUser";
		userDomain = "";
		userDescription = "";
		rawInfo = jsoninfo;
	}

	/**
	 * The QQ id comes from the caller rather than from the profile object.
	 */
	public UserInfo(QQShareUserInfo info, String qqUserId, String jsoninfo) {
		userId = qqUserId;
		userName = info.getNickname();
		userDomain = "";
		userDescription = "";
		rawInfo = jsoninfo;
	}
	public UserInfo(SharedPreferences prefs, LoginType loginType) {
		// Missing keys read as empty strings.
		userId = prefs.getString(loginType + ".userId", "");
		userName = prefs.getString(loginType + ".userName", "");
		userDomain = prefs.getString(loginType + ".userDomain", "");
		userDescription = prefs.getString(loginType + ".userDescription", "");
		rawInfo = prefs.getString(loginType + ".rawInfo", "");
	}
	public void save(SharedPreferences prefs, LoginType loginType) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(loginType + ".userId", userId);
		editor.putString(loginType + ".userName", userName);
		editor.putString(loginType + ".userDomain", userDomain);
		editor.putString(loginType + ".userDescription", userDescription);
		editor.putString(loginType + ".rawInfo", rawInfo);
		editor.commit();
	}
}
