/*
 * Carries the two string values user_like_props and recommend_brand_ids between JSON and this
 * object. fromJson stores each value and sets its flag only when the key is read. toJson writes,
 * and toString prints, only flagged values, so an object whose keys were never read serializes to
 * an empty JSON object.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserProps extends YkBase {
	
	private static final long serialVersionUID = 6289963779250870789L;
	
	private String userLikeProps;
	private String recommendBrandIds;
	
	private boolean hasUserLikeProps = false;
	private boolean hasRecommendBrandIds = false;
	

	@Override
	public BaseEntity asBase() {
		return self();
	}

	@Override
	public void reset() {
		
		userLikeProps = DEFAULT_STRING;
		hasUserLikeProps = false;
		recommendBrandIds = DEFAULT_STRING;
		hasRecommendBrandIds = false;
		
	}
	
	public UpdateUserProps self() {
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {if (hasUserLikeProps) json.put("user_like_props", userLikeProps);} catch (JSONException e) {}
		try {if (hasRecommendBrandIds) json.put("recommend_brand_ids", recommendBrandIds);} catch (JSONException e) {}
		return json;
	}

	@Override
	public void fromJson(JSONObject json, boolean entityParseBase) {
		
		if (entityParseBase) super.parseBase(json);
		
		// A failed read of one key is swallowed without touching the other, so input holding only
		// recommend_brand_ids sets just that field and its flag.
		try {
			userLikeProps = json.getString("user_like_props");
			hasUserLikeProps = true;
		} catch (JSONException e) {
		}
		
		try {
			recommendBrandIds = json.getString("recommend_brand_ids");
			hasRecommendBrandIds = true;
		} catch (JSONException e) {
		}
		
	}
	
	@Override
	public String toString() {
		
		StringBuilder sb = new StringBuilder();
		sb.append("=== class UpdateUserProps ===\n");
		
		if (hasUserLikeProps && userLikeProps != null) {
			sb.append("user_like_props: " + userLikeProps + "\n");
		}
		
		if (hasRecommendBrandIds && recommendBrandIds != null) {
			sb.append("recommend_brand_ids: " + recommendBrandIds + "\n");
		}
		
		return sb.toString().trim();
		
	}
	
}
