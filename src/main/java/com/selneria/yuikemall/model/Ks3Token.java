/*
 * Wraps a single token string with an assigned flag, read from and written to a JSONObject under
 * the key "token". toJson returns an empty object until fromJson has set the token.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Ks3Token extends YkBase {
	private static final long serialVersionUID = 3066835785386990202L;
	private String token;

	@Override
	public BaseEntity asBase() {
		return getSelf();
	}
	
	@Override
	public void reset() {
		tokenSet = false;
		token = DEFAULT_STRING;
	}
	
	public Ks3Token() {
	}

	public Ks3Token getSelf() {
		return this;
	}
	
	// whether the token has been assigned
	private boolean tokenSet = false;

	@Override
	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		if (tokenSet) {
			try {
				obj.put("token", token);
			} catch (JSONException e) {
			}
		}
		return obj;
	}

	/**
	 * With the flag true, parseBase reads the base fields first. A missing token key leaves token
	 * and tokenSet unchanged.
	 */
	@Override
	public void fromJson(JSONObject obj, boolean isHttp) {
		if (isHttp) {
			super.parseBase(obj);
		}
		try {
			token = obj.getString("token");
			tokenSet = true;
		} catch (JSONException e) {
		}
	}

	public String getToken() {
		return token;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(128);
		sb.append("=== class Ks3Tokenk ===");
		sb.append("\n");
		if (tokenSet && token != null) {
			sb.append("token" + ": " + token);
			sb.append("\n");
		}
		return sb.toString().trim();
	}
}
