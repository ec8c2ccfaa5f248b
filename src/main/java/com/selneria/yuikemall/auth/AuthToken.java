/*
 * Holds a third-party access token with its open id, union id and expiry in epoch milliseconds. It
 * reads or writes these in SharedPreferences under keys prefixed with the login type. Saving also
 * reports the remaining lifetime as a stats event unless the token never expires.
 */
package com.selneria.yuikemall.auth;

import android.content.SharedPreferences;

import com.selneria.AppCore;
import com.selneria.yuikemall.LoginType;
import com.selneria.yuikemall.StatsKey;
import com.selneria.yuikemall.BrandEventStats;
import com.selneria.yuikemall.util.DateUtil;

public class AuthToken {
	public String openId = null;
	public String unionId;
	public String accessToken = "forlove";
	/**
	 * Long.MAX_VALUE marks a token without expiry; save skips the lifetime stats for it.
	 */
	public long expiresAt = Long.MAX_VALUE;

	public AuthToken() {}
	public AuthToken(String accessToken, long expiresAt) {
		this.accessToken = accessToken;
		this.expiresAt = expiresAt;
	}
	public AuthToken(String openId, String accessToken, long expiresAt) {
		this.openId = openId;
		this.accessToken = accessToken;
		this.expiresAt = expiresAt;
	}
	public AuthToken(String openId, String unionId, String accessToken, long expiresAt) {
		this.openId = openId;
		this.unionId = unionId;
		this.accessToken = accessToken;
		this.expiresAt = expiresAt;
	}
	public AuthToken(SharedPreferences prefs, LoginType loginType) {
		openId = prefs.getString(loginType + ".openid", "");
		unionId = prefs.getString(loginType + ".unionid", "");
		accessToken = prefs.getString(loginType + ".access_token", "");
		// Missing keys give empty strings and an expiry of 0, which is already in the past.
		expiresAt = prefs.getLong(loginType + ".expires_in", 0L);
	}
	public void save(SharedPreferences prefs, LoginType loginType) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(loginType + ".openid", openId);
		editor.putString(loginType + ".unionid", unionId);
		editor.putString(loginType + ".access_token", accessToken);
		editor.putLong(loginType + ".expires_in", expiresAt);
		// commit writes synchronously, so the values are stored before the stats event is sent.
		editor.commit();

		if (expiresAt != Long.MAX_VALUE) {
			// remaining lifetime, rounded down to whole days
			long offset = expiresAt - System.currentTimeMillis();
			// For example, 2.5 days left is 216000000 ms, r = 2, giving 172800000 ms. For a passed
			// expiry the division truncates toward zero, so -1.5 days becomes -1 day.
			long r = offset/(24*3600*1000);
			offset = r * 24*3600*1000;
			BrandEventStats.onStatEvent(AppCore.application, StatsKey.Performance_AccountExpiresIn, new String[]{loginType.name(), loginType.name() + " -- " + DateUtil.formatDuration(offset)});
		}
	}
}
