/*
 * Represents one image record with id, position and url keys, mapped to and from JSON. Each field
 * has a has-flag that is set only when fromJson reads its key, and toJson and toString include
 * only flagged fields. reset zeroes the two longs, sets url to DEFAULT_STRING and clears all three
 * flags.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TaobaoItemImage extends YkBase {
	
	private static final long serialVersionUID = -5031098088217746211L;
	
	private long id;
	private long position;
	private String url;
	
	private boolean hasId = false;
	private boolean hasPosition = false;
	private boolean hasUrl = false;
	

	@Override
	public BaseEntity asBase() {
		return self();
	}

	@Override
	public void reset() {
		
		id = 0;
		hasId = false;
		position = 0;
		hasPosition = false;
		url = DEFAULT_STRING;
		hasUrl = false;
		
	}
	
	public TaobaoItemImage self() {
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {if (hasId) json.put("id", id);} catch (JSONException e) {}
		try {if (hasPosition) json.put("position", position);} catch (JSONException e) {}
		try {if (hasUrl) json.put("url", url);} catch (JSONException e) {}
		return json;
	}

	@Override
	public void fromJson(JSONObject json, boolean entityParseBase) {
		
		if (entityParseBase) super.parseBase(json);
		
		// Keys are read independently: input {"url":"a"} sets only url and hasUrl, and leaves id,
		// position and their flags as they were before the call.
		try {
			id = json.getLong("id");
			hasId = true;
		} catch (JSONException e) {
		}
		
		try {
			position = json.getLong("position");
			hasPosition = true;
		} catch (JSONException e) {
		}
		
		try {
			url = json.getString("url");
			hasUrl = true;
		} catch (JSONException e) {
		}
		
	}

	public String getUrl() {
		return url;
	}
	
	@Override
	public String toString() {
		
		StringBuilder sb = new StringBuilder();
		sb.append("=== class TaobaoItemImage ===\n");
		
		if (hasId) {
			sb.append("id: " + id + "\n");
		}
		
		if (hasPosition) {
			sb.append("position: " + position + "\n");
		}
		
		if (hasUrl && url != null) {
			sb.append("url: " + url + "\n");
		}
		
		return sb.toString().trim();
		
	}
	
}
