/*
 * Models one promotion choice, a numeric id and a title, and converts it to and from JSON. Each
 * field is written or printed only when its has-flag is set.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponPromoItem extends YkBase {
	private static final long serialVersionUID = -8769531761820599158L;
	
	private long id;
	private boolean hasId = false;
	private String title;
	private boolean hasTitle = false;
	
	@Override
	public BaseEntity asBase() {
		return self();
	}

	@Override
	public void reset() {
		id = 0L;
		hasId = false;
		title = DEFAULT_STRING;
		hasTitle = false;
	}
	
	public CouponPromoItem self() {
		return this;
	}
	
	@Override
	public JSONObject toJson() {

		JSONObject json = new JSONObject();
		try {
			if(hasId) {
				json.put("id", id);
			}
		} catch (JSONException e) {
		}
		try {
			if(hasTitle) {
				json.put("title", title);
			}
		} catch (JSONException e) {
		}

		return json;
	}
	
	@Override
	public void fromJson(JSONObject json, boolean isRoot) {
		if(isRoot) {
			super.parseBase(json);
		}

		// An id key that is missing or not numeric leaves id and hasId as they were. title is
		// parsed independently, so one can succeed without the other.
		try {
			id = json.getLong("id");
			hasId = true;
		} catch (JSONException e) {
		}
		try {
			title = json.getString("title");
			hasTitle = true;
		} catch (JSONException e) {
		}
		
	}
	

	/**
	 * Returns 0 both for an unset id and for a received 0, since hasId is not exposed.
	 */
	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("=== class CouponPromok ===\n");
		if(hasId) {
			result.append("id: " + id + "\n");
		}
		if(hasTitle) {
			if(title!=null) {
				result.append("title: " + title + "\n");
			}
		}
		
		return result.toString().trim();
	}
	
	

}
