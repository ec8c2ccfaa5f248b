/*
 * Holds a nickname and several picture links read from the keys figureurl, figureurl_1,
 * figureurl_2, figureurl_qq_1, figureurl_qq_2 and nickname. fromJson reads each key in its own try
 * and sets the matching has-flag only after the read succeeds. toJson and toString write back only
 * flagged values, so a round trip keeps just the keys that were present. reset returns every field
 * to DEFAULT_STRING with its flag cleared, and asBase returns the object itself.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class QQShareUserInfo extends YkBase {

    private static final long serialVersionUID = 727707281025034799L;
	
	/**
	 * Field names differ from the JSON keys: figureUrl1 maps to figureurl_1, figureUrlQq1 to
	 * figureurl_qq_1, and so on; the mapping is spelled out only in toJson, fromJson and toString.
	 */
	private String figureUrl1; 
	private boolean hasFigureUrl1 = false; 
	private String figureUrl2; 
	private boolean hasFigureUrl2 = false; 
	private String figureUrlQq1; 
	private boolean hasFigureUrlQq1 = false; 
	private String figureUrlQq2; 
	private boolean hasFigureUrlQq2 = false; 
	private String nickname; 
	private boolean hasNickname = false; 
	private String figureUrl; 
	private boolean hasFigureUrl = false; 
	
	@Override
	public BaseEntity asBase() {
		return asQQShareUserInfo();
	}

	@Override
	public void reset() {
		// After this, toJson returns an empty object and toString only the header line.
		figureUrl1 = DEFAULT_STRING; 
		hasFigureUrl1 = false; 
		figureUrl2 = DEFAULT_STRING; 
		hasFigureUrl2 = false; 
		figureUrlQq1 = DEFAULT_STRING; 
		hasFigureUrlQq1 = false; 
		figureUrlQq2 = DEFAULT_STRING; 
		hasFigureUrlQq2 = false; 
		nickname = DEFAULT_STRING; 
		hasNickname = false; 
		figureUrl = DEFAULT_STRING; 
		hasFigureUrl = false; 
	}
	
	public QQShareUserInfo asQQShareUserInfo() {
		return this;
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject jo = new JSONObject();
		// Each put has its own try block, so one failure does not stop the keys after it.
		try {
			if (this.hasFigureUrl1) {
				jo.put("figureurl_1", this.figureUrl1);
			}
		} catch (JSONException jsone) {}
		try {
			if (this.hasFigureUrl2) {
				jo.put("figureurl_2", this.figureUrl2);
			}
		} catch (JSONException jsone) {}
		try {
			if (this.hasFigureUrlQq1) {
				jo.put("figureurl_qq_1", this.figureUrlQq1);
			}
		} catch (JSONException jsone) {}
		try {
			if (this.hasFigureUrlQq2) {
				jo.put("figureurl_qq_2", this.figureUrlQq2);
			}
		} catch (JSONException jsone) {}
		try {
			if (this.hasNickname) {
				jo.put("nickname", this.nickname);
			}
		} catch (JSONException jsone) {}
		try {
			if (this.hasFigureUrl) {
				jo.put("figureurl", this.figureUrl);
			}
		} catch (JSONException jsone) {}
		return jo;
	}

	@Override
	public void fromJson(JSONObject jo, boolean recursively) {
		// Base fields are parsed only in recursive mode.
		if (recursively) {
			super.parseBase(jo);
		}
		// An absent key throws before the flag is set, so with partial input the missing fields
		// keep their earlier values.
		try {
			this.figureUrl1 = jo.getString("figureurl_1");
			this.hasFigureUrl1 = true;
		} catch (JSONException jsone) {}
		try {
			this.figureUrl2 = jo.getString("figureurl_2");
			this.hasFigureUrl2 = true;
		} catch (JSONException jsone) {}
		try {
			this.figureUrlQq1 = jo.getString("figureurl_qq_1");
			this.hasFigureUrlQq1 = true;
		} catch (JSONException jsone) {}
		try {
			this.figureUrlQq2 = jo.getString("figureurl_qq_2");
			this.hasFigureUrlQq2 = true;
		} catch (JSONException jsone) {}
		try {
			this.nickname = jo.getString("nickname");
			this.hasNickname = true;
		} catch (JSONException jsone) {}
		try {
			this.figureUrl = jo.getString("figureurl");
			this.hasFigureUrl = true;
		} catch (JSONException jsone) {}
	}	

	public String getNickname() {
		return nickname;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("=== class QQShareUserInfo ===\n");
		// The null check covers a value that is flagged but null, which then prints nothing.
		if (this.hasFigureUrl1 && this.figureUrl1 != null) {
			sb.append("figureurl_1: ").append(this.figureUrl1).append("\n");
		}
		if (this.hasFigureUrl2 && this.figureUrl2 != null) {
			sb.append("figureurl_2: ").append(this.figureUrl2).append("\n");
		}
		if (this.hasFigureUrlQq1 && this.figureUrlQq1 != null) {
			sb.append("figureurl_qq_1: ").append(this.figureUrlQq1).append("\n");
		}
		if (this.hasFigureUrlQq2 && this.figureUrlQq2 != null) {
			sb.append("figureurl_qq_2: ").append(this.figureUrlQq2).append("\n");
		}
		if (this.hasNickname && this.nickname != null) {
			sb.append("nickname: ").append(this.nickname).append("\n");
		}
		if (this.hasFigureUrl && this.figureUrl != null) {
			sb.append("figureurl: ").append(this.figureUrl).append("\n");
		}
		// trim removes the last newline.
		return sb.toString().trim();
	}
	
}
