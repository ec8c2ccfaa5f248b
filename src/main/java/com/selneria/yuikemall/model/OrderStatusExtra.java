/*
 * Carries a title, a message and two times, timeout_time and now_time, using the same has-flag
 * scheme as the other models. A field is flagged only when fromJson reads it, and toJson and
 * toString output only flagged fields.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderStatusExtra extends YkBase {

	private static final long serialVersionUID = -367276733805898547L;

	private String title;
	private String message;
	private long timeoutTime;
	private long nowTime;

	// 控制是否有值（isset）
	private boolean hasTitle = false;
	private boolean hasMessage = false;
	private boolean hasTimeoutTime = false;
	private boolean hasNowTime = false;

	/**
	 * Set once from System.currentTimeMillis when the instance is constructed. reset, toJson and
	 * fromJson never touch it, so it records when this object was created, not when it was parsed.
	 */
	public final long createdAt = System.currentTimeMillis();

	@Override
	public void reset() {
		this.title = DEFAULT_STRING;
		this.hasTitle = false;
		this.message = DEFAULT_STRING;
		this.hasMessage = false;
		this.timeoutTime = 0L;
		this.hasTimeoutTime = false;
		this.nowTime = 0L;
		this.hasNowTime = false;
	}

	public OrderStatusExtra self() {
		return this;
	}

	@Override
	public BaseEntity asBase() {
		return self();
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		try {
			if (hasTitle) obj.put("title", this.title);
		} catch (JSONException e) { }
		try {
			if (hasMessage) obj.put("message", this.message);
		} catch (JSONException e) { }
		try {
			if (hasTimeoutTime) obj.put("timeout_time", this.timeoutTime);
		} catch (JSONException e) { }
		try {
			if (hasNowTime) obj.put("now_time", this.nowTime);
		} catch (JSONException e) { }
		return obj;
	}

	/**
	 * Absent keys are skipped without clearing, so given {"title":"t"} only title and its flag
	 * change.
	 */
	@Override
	public void fromJson(JSONObject obj, boolean parseBase) {
		if (parseBase) super.parseBase(obj);

		try {
			this.title = obj.getString("title");
			this.hasTitle = true;
		} catch (JSONException e) { }
		try {
			this.message = obj.getString("message");
			this.hasMessage = true;
		} catch (JSONException e) { }
		try {
			this.timeoutTime = obj.getLong("timeout_time");
			this.hasTimeoutTime = true;
		} catch (JSONException e) { }
		try {
			this.nowTime = obj.getLong("now_time");
			this.hasNowTime = true;
		} catch (JSONException e) { }
	}

	

	

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public long getTimeoutTime() {
		return timeoutTime;
	}

	public long getNowTime() {
		return nowTime;
	}

	/**
	 * String fields print only when flagged and non-null, and the final trim removes the trailing
	 * newline.
	 */
	@Override
	public String toString() {
		StringBuilder str = new StringBuilder("=== class MyOrderStatusExtra ===\n");
		if (hasTitle) if (this.title != null) str.append("title: ").append(this.title).append("\n");
		if (hasMessage) if (this.message != null) str.append("message: ").append(this.message).append("\n");
		if (hasTimeoutTime) str.append("timeout_time: ").append(this.timeoutTime).append("\n");
		if (hasNowTime) str.append("now_time: ").append(this.nowTime).append("\n");
		return str.toString().trim();
	}
}
