/*
 * Holds one login session payload as a JSON entity. fromJson reads each snake_case key into a
 * field and raises that field's has-flag, toJson writes back only the flagged fields, mergeFrom
 * overlays another instance's flagged fields, and reset clears values and flags together. A field
 * counts as present only after fromJson, mergeFrom or a setter has flagged it. The nested user
 * object is parsed by YkBase.parseObject, and its own toJson and toString output is embedded in
 * this object's output.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OAuthResponse extends YkBase {

	private static final long serialVersionUID = 6168189379574178476L;

	private String sessionId;
	private long ykUserId;
	private long deviceId;
	private String loginIp;
	private long lastActivityTime;
	private long expiredTime; // Session过期时间
	private UserInfo user;
	private long expiresIn;
	private long localExpiredTime;
	private long messagesCount;
	private long unreadMessagesCount;

	// 控制是否有值（isset）
	private boolean hasSessionId = false;
	private boolean hasYkUserId = false;
	private boolean hasDeviceId = false;
	private boolean hasLoginIp = false;
	private boolean hasLastActivityTime = false;
	private boolean hasExpiredTime = false;
	private boolean hasUser = false;
	private boolean hasExpiresIn = false;
	private boolean hasLocalExpiredTime = false;
	private boolean hasMessagesCount = false;
	private boolean hasUnreadMessagesCount = false;

	/**
	 * Returns every field to its default and lowers every flag, so toJson afterwards yields an
	 * empty object; the user reference is dropped rather than reset.
	 */
	@Override
	public void reset() {
		this.sessionId = DEFAULT_STRING;
		this.hasSessionId = false;
		this.ykUserId = 0L;
		this.hasYkUserId = false;
		this.deviceId = 0L;
		this.hasDeviceId = false;
		this.loginIp = DEFAULT_STRING;
		this.hasLoginIp = false;
		this.lastActivityTime = 0L;
		this.hasLastActivityTime = false;
		this.expiredTime = 0L;
		this.hasExpiredTime = false;
		this.user = null;
		this.hasUser = false;
		this.expiresIn = 0L;
		this.hasExpiresIn = false;
		this.localExpiredTime = 0L;
		this.hasLocalExpiredTime = false;
		this.messagesCount = 0L;
		this.hasMessagesCount = false;
		this.unreadMessagesCount = 0L;
		this.hasUnreadMessagesCount = false;
	}

	/**
	 * Creates a UserInfo when user is null, then calls initNested on it in either case. It does
	 * not set hasUser, so a user created here is still left out of toJson and toString until it is
	 * flagged.
	 */
	public OAuthResponse self() {
		if (this.user == null) {
			this.user = new UserInfo();
			this.user.initNested();
		} else {
			this.user.initNested();
		}
		return this;
	}

	/**
	 * Goes through self(), so taking the base view also leaves user created and initialized.
	 */
	@Override
	public BaseEntity asBase() {
		return self();
	}

	/**
	 * Each put sits in its own try, so a JSONException drops only that key. After fromJson of
	 * {"session_id":"a","expires_in":7200}, only those two keys come back out.
	 */
	@Override
	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		try {
			if (hasSessionId) obj.put("session_id", this.sessionId);
		} catch (JSONException e) { }
		try {
			if (hasYkUserId) obj.put("yk_user_id", this.ykUserId);
		} catch (JSONException e) { }
		try {
			if (hasDeviceId) obj.put("device_id", this.deviceId);
		} catch (JSONException e) { }
		try {
			if (hasLoginIp) obj.put("login_ip", this.loginIp);
		} catch (JSONException e) { }
		try {
			if (hasLastActivityTime) obj.put("last_activity_time", this.lastActivityTime);
		} catch (JSONException e) { }
		try {
			if (hasExpiredTime) obj.put("expired_time", this.expiredTime);
		} catch (JSONException e) { }
		try {
			// The user needs both the flag and a non-null reference, because setUser(null) raises
			// the flag with nothing to serialize.
			if (hasUser) if (this.user != null) obj.put("user", this.user.toJson());
		} catch (JSONException e) { }
		try {
			if (hasExpiresIn) obj.put("expires_in", this.expiresIn);
		} catch (JSONException e) { }
		try {
			if (hasLocalExpiredTime) obj.put("local_expired_time", this.localExpiredTime);
		} catch (JSONException e) { }
		try {
			if (hasMessagesCount) obj.put("messages_count", this.messagesCount);
		} catch (JSONException e) { }
		try {
			if (hasUnreadMessagesCount) obj.put("unread_messages_count", this.unreadMessagesCount);
		} catch (JSONException e) { }
		return obj;
	}

	/**
	 * Copies each field the other instance has flagged and flags it here, leaving the rest
	 * untouched; null or this returns at once. A non-OAuthResponse argument makes the cast throw
	 * ClassCastException, and user is shared by reference.
	 */
	public OAuthResponse mergeFrom(BaseEntity entity) {
		if (entity == null || this == entity) return this;
		OAuthResponse o = (OAuthResponse) entity;
		if (o.hasSessionId) { this.sessionId = o.sessionId; this.hasSessionId = true; }
		if (o.hasYkUserId) { this.ykUserId = o.ykUserId; this.hasYkUserId = true; }
		if (o.hasDeviceId) { this.deviceId = o.deviceId; this.hasDeviceId = true; }
		if (o.hasLoginIp) { this.loginIp = o.loginIp; this.hasLoginIp = true; }
		if (o.hasLastActivityTime) { this.lastActivityTime = o.lastActivityTime; this.hasLastActivityTime = true; }
		if (o.hasExpiredTime) { this.expiredTime = o.expiredTime; this.hasExpiredTime = true; }
		if (o.hasUser) { this.user = o.user; this.hasUser = true; }
		if (o.hasExpiresIn) { this.expiresIn = o.expiresIn; this.hasExpiresIn = true; }
		if (o.hasLocalExpiredTime) { this.localExpiredTime = o.localExpiredTime; this.hasLocalExpiredTime = true; }
		if (o.hasMessagesCount) { this.messagesCount = o.messagesCount; this.hasMessagesCount = true; }
		if (o.hasUnreadMessagesCount) { this.unreadMessagesCount = o.unreadMessagesCount; this.hasUnreadMessagesCount = true; }
		return this;
	}

	/**
	 * org.json getters throw JSONException for an absent key or one that can't be read as the
	 * requested type. The catch keeps that field's old value and flag. Nothing is cleared first,
	 * so call reset before reusing an instance, or fields from an earlier parse carry over.
	 */
	@Override
	public void fromJson(JSONObject obj, boolean parseBase) {
		if (parseBase) super.parseBase(obj);

		try {
			this.sessionId = obj.getString("session_id");
			this.hasSessionId = true;
		} catch (JSONException e) { }
		try {
			this.ykUserId = obj.getLong("yk_user_id");
			this.hasYkUserId = true;
		} catch (JSONException e) { }
		try {
			this.deviceId = obj.getLong("device_id");
			this.hasDeviceId = true;
		} catch (JSONException e) { }
		try {
			this.loginIp = obj.getString("login_ip");
			this.hasLoginIp = true;
		} catch (JSONException e) { }
		try {
			this.lastActivityTime = obj.getLong("last_activity_time");
			this.hasLastActivityTime = true;
		} catch (JSONException e) { }
		try {
			this.expiredTime = obj.getLong("expired_time");
			this.hasExpiredTime = true;
		} catch (JSONException e) { }
		try {
			// getJSONObject throws before parseObject runs when user is absent, so the current
			// user stays. parseBase and this object's nested state are passed down to the child.
			this.user = YkBase.parseObject(obj.getJSONObject("user"), UserInfo.class, parseBase, this.isNested());
			this.hasUser = true;
		} catch (JSONException e) { }
		try {
			this.expiresIn = obj.getLong("expires_in");
			this.hasExpiresIn = true;
		} catch (JSONException e) { }
		try {
			this.localExpiredTime = obj.getLong("local_expired_time");
			this.hasLocalExpiredTime = true;
		} catch (JSONException e) { }
		try {
			this.messagesCount = obj.getLong("messages_count");
			this.hasMessagesCount = true;
		} catch (JSONException e) { }
		try {
			this.unreadMessagesCount = obj.getLong("unread_messages_count");
			this.hasUnreadMessagesCount = true;
		} catch (JSONException e) { }
	}

	

	

	public String getSessionId() {
		return sessionId;
	}

	public long getYkUserId() {
		return ykUserId;
	}

	public UserInfo getUser() {
		return user;
	}

	/**
	 * Raises the flag even when user is null.
	 */
	public void setUser(UserInfo user) {
		this.user = user;
		this.hasUser = true;
	}

	public long getExpiresIn() {
		return expiresIn;
	}

	public long getLocalExpiredTime() {
		return localExpiredTime;
	}

	/**
	 * From here on, toJson emits local_expired_time.
	 */
	public void setLocalExpiredTime(long localExpiredTime) {
		this.localExpiredTime = localExpiredTime;
		this.hasLocalExpiredTime = true;
	}

	/**
	 * Lists only flagged fields, one per line, and wraps the user's toString in begin and end
	 * markers; trim drops the final newline.
	 */
	@Override
	public String toString() {
		StringBuilder str = new StringBuilder("=== class OAuthRes ===\n");
		if (hasSessionId) if (this.sessionId != null) str.append("session_id: ").append(this.sessionId).append("\n");
		if (hasYkUserId) str.append("yk_user_id: ").append(this.ykUserId).append("\n");
		if (hasDeviceId) str.append("device_id: ").append(this.deviceId).append("\n");
		if (hasLoginIp) if (this.loginIp != null) str.append("login_ip: ").append(this.loginIp).append("\n");
		if (hasLastActivityTime) str.append("last_activity_time: ").append(this.lastActivityTime).append("\n");
		if (hasExpiredTime) str.append("expired_time: ").append(this.expiredTime).append("\n");
		if (this.user != null) if (hasUser) { str.append("--- the class User begin ---\n");
			str.append(this.user.toString()).append("\n");
			str.append("--- the class User end -----\n"); }
		if (hasExpiresIn) str.append("expires_in: ").append(this.expiresIn).append("\n");
		if (hasLocalExpiredTime) str.append("local_expired_time: ").append(this.localExpiredTime).append("\n");
		if (hasMessagesCount) str.append("messages_count: ").append(this.messagesCount).append("\n");
		if (hasUnreadMessagesCount) str.append("unread_messages_count: ").append(this.unreadMessagesCount).append("\n");
		return str.toString().trim();
	}
}
