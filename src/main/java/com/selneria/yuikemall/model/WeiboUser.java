/*
 * Represents a user profile record with a numeric id and ten string fields, copied between JSON
 * and this object under snake_case keys such as screen_name and profile_image_url. fromJson reads
 * each key separately and sets a matching has-flag on success. toJson emits, and toString prints,
 * only the flagged fields, so the output mirrors which keys the input carried. reset restores
 * every field to 0 or DEFAULT_STRING and clears every flag; it is the only method here that drops
 * values left by an earlier fromJson call.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboUser extends YkBase {
	
	private static final long serialVersionUID = -5451623652260915934L;
	
	private long id;
	private String idstr;
	private String screenName;
	private String name;
	private String description;
	private String profileImageUrl;
	private String profileUrl;
	private String domain;
	private String gender;
	private String avatarLarge;
	private String createdAt;
	
	/**
	 * One flag per field. A flag is what separates an empty or zero value that was read from one
	 * that was never supplied.
	 */
	private boolean hasId = false;
	private boolean hasIdstr = false;
	private boolean hasScreenName = false;
	private boolean hasName = false;
	private boolean hasDescription = false;
	private boolean hasProfileImageUrl = false;
	private boolean hasProfileUrl = false;
	private boolean hasDomain = false;
	private boolean hasGender = false;
	private boolean hasAvatarLarge = false;
	private boolean hasCreatedAt = false;
	

	@Override
	public BaseEntity asBase() {
		return self();
	}

	@Override
	public void reset() {
		
		id = 0;
		hasId = false;
		idstr = DEFAULT_STRING;
		hasIdstr = false;
		screenName = DEFAULT_STRING;
		hasScreenName = false;
		name = DEFAULT_STRING;
		hasName = false;
		description = DEFAULT_STRING;
		hasDescription = false;
		profileImageUrl = DEFAULT_STRING;
		hasProfileImageUrl = false;
		profileUrl = DEFAULT_STRING;
		hasProfileUrl = false;
		domain = DEFAULT_STRING;
		hasDomain = false;
		gender = DEFAULT_STRING;
		hasGender = false;
		avatarLarge = DEFAULT_STRING;
		hasAvatarLarge = false;
		createdAt = DEFAULT_STRING;
		hasCreatedAt = false;
		
	}
	
	public WeiboUser self() {
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		// Each value goes out under the same key name that fromJson reads it from, so this object
		// can be fed back into fromJson to restore the flagged fields.
		try {if (hasId) json.put("id", id);} catch (JSONException e) {}
		try {if (hasIdstr) json.put("idstr", idstr);} catch (JSONException e) {}
		try {if (hasScreenName) json.put("screen_name", screenName);} catch (JSONException e) {}
		try {if (hasName) json.put("name", name);} catch (JSONException e) {}
		try {if (hasDescription) json.put("description", description);} catch (JSONException e) {}
		try {if (hasProfileImageUrl) json.put("profile_image_url", profileImageUrl);} catch (JSONException e) {}
		try {if (hasProfileUrl) json.put("profile_url", profileUrl);} catch (JSONException e) {}
		try {if (hasDomain) json.put("domain", domain);} catch (JSONException e) {}
		try {if (hasGender) json.put("gender", gender);} catch (JSONException e) {}
		try {if (hasAvatarLarge) json.put("avatar_large", avatarLarge);} catch (JSONException e) {}
		try {if (hasCreatedAt) json.put("created_at", createdAt);} catch (JSONException e) {}
		return json;
	}

	@Override
	public void fromJson(JSONObject json, boolean entityParseBase) {
		
		// Runs the inherited parseBase on the same object before any field is read, and only when
		// entityParseBase is true.
		if (entityParseBase) super.parseBase(json);
		
		// Every read below follows this pattern: a missing key or unreadable value throws
		// JSONException, which is swallowed, so that field and its flag keep whatever they held
		// before.
		try {
			id = json.getLong("id");
			hasId = true;
		} catch (JSONException e) {
		}
		
		try {
			idstr = json.getString("idstr");
			hasIdstr = true;
		} catch (JSONException e) {
		}
		
		try {
			screenName = json.getString("screen_name");
			hasScreenName = true;
		} catch (JSONException e) {
		}
		
		try {
			name = json.getString("name");
			hasName = true;
		} catch (JSONException e) {
		}
		
		try {
			description = json.getString("description");
			hasDescription = true;
		} catch (JSONException e) {
		}
		
		try {
			profileImageUrl = json.getString("profile_image_url");
			hasProfileImageUrl = true;
		} catch (JSONException e) {
		}
		
		try {
			profileUrl = json.getString("profile_url");
			hasProfileUrl = true;
		} catch (JSONException e) {
		}
		
		try {
			domain = json.getString("domain");
			hasDomain = true;
		} catch (JSONException e) {
		}
		
		// gender is kept as the raw string from JSON; no mapping is applied here, unlike the
		// numeric gender code that UserInfo labels.
		try {
			gender = json.getString("gender");
			hasGender = true;
		} catch (JSONException e) {
		}
		
		try {
			avatarLarge = json.getString("avatar_large");
			hasAvatarLarge = true;
		} catch (JSONException e) {
		}
		
		try {
			createdAt = json.getString("created_at");
			hasCreatedAt = true;
		} catch (JSONException e) {
		}
		
	}

	/**
	 * These getters return the stored value whether or not its flag is set, so after reset they
	 * return DEFAULT_STRING rather than signalling absence.
	 */
	public String getIdstr() {
		return idstr;
	}

	public String getScreenName() {
		return screenName;
	}
	
	public String getDescription() {
		return description;
	}
	
	public String getDomain() {
		return domain;
	}

	@Override
	public String toString() {
		
		StringBuilder sb = new StringBuilder();
		// The header text is SinaWeiboUser, which differs from the class name.
		sb.append("=== class SinaWeiboUser ===\n");
		
		if (hasId) {
			sb.append("id: " + id + "\n");
		}
		
		if (hasIdstr && idstr != null) {
			sb.append("idstr: " + idstr + "\n");
		}
		
		if (hasScreenName && screenName != null) {
			sb.append("screen_name: " + screenName + "\n");
		}
		
		if (hasName && name != null) {
			sb.append("name: " + name + "\n");
		}
		
		if (hasDescription && description != null) {
			sb.append("description: " + description + "\n");
		}
		
		if (hasProfileImageUrl && profileImageUrl != null) {
			sb.append("profile_image_url: " + profileImageUrl + "\n");
		}
		
		if (hasProfileUrl && profileUrl != null) {
			sb.append("profile_url: " + profileUrl + "\n");
		}
		
		if (hasDomain && domain != null) {
			sb.append("domain: " + domain + "\n");
		}
		
		if (hasGender && gender != null) {
			sb.append("gender: " + gender + "\n");
		}
		
		if (hasAvatarLarge && avatarLarge != null) {
			sb.append("avatar_large: " + avatarLarge + "\n");
		}
		
		if (hasCreatedAt && createdAt != null) {
			sb.append("created_at: " + createdAt + "\n");
		}
		
		// trim removes the newline after the last printed field; with nothing flagged, only the
		// header remains.
		return sb.toString().trim();
		
	}
	
}
