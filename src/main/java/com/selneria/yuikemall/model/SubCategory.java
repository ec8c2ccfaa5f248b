/*
 * Models one sub-category entry of nine fields, four longs and five strings, each converted to and
 * from JSON under one snake_case key. fromJson sets a value and its has-flag together, and only
 * when its key is read successfully. toJson and toString then emit only flagged fields, so keys
 * missing from the input are also missing from the output. reset returns every field to 0 or
 * DEFAULT_STRING with its flag cleared.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SubCategory extends YkBase {
	
	private static final long serialVersionUID = -4065542850066679236L;
	
	private long taobaoCid;
	private String picUrl;
	private String taobaoTitle;
	private String enTaobaoTitle;
	private long method;
	private String url;
	private long hot;
	private String backgroundPicUrl;
	private long searchCount;
	
	/**
	 * Presence flags, one per field, starting false. toJson and toString consult only these flags,
	 * so a field assigned without its flag is never serialized or printed.
	 */
	private boolean hasTaobaoCid = false;
	private boolean hasPicUrl = false;
	private boolean hasTaobaoTitle = false;
	private boolean hasEnTaobaoTitle = false;
	private boolean hasMethod = false;
	private boolean hasUrl = false;
	private boolean hasHot = false;
	private boolean hasBackgroundPicUrl = false;
	private boolean hasSearchCount = false;
	

	@Override
	public BaseEntity asBase() {
		return self();
	}

	@Override
	public void reset() {
		
		taobaoCid = 0;
		hasTaobaoCid = false;
		picUrl = DEFAULT_STRING;
		hasPicUrl = false;
		taobaoTitle = DEFAULT_STRING;
		hasTaobaoTitle = false;
		enTaobaoTitle = DEFAULT_STRING;
		hasEnTaobaoTitle = false;
		method = 0;
		hasMethod = false;
		url = DEFAULT_STRING;
		hasUrl = false;
		hot = 0;
		hasHot = false;
		backgroundPicUrl = DEFAULT_STRING;
		hasBackgroundPicUrl = false;
		searchCount = 0;
		hasSearchCount = false;
		
	}
	
	public SubCategory self() {
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		// Each put sits in its own try block so that one failing key cannot stop the others. For
		// example, after fromJson({"hot":5,"url":"x"}) on a fresh instance, this returns an object
		// holding only hot and url.
		try {if (hasTaobaoCid) json.put("taobao_cid", taobaoCid);} catch (JSONException e) {}
		try {if (hasPicUrl) json.put("pic_url", picUrl);} catch (JSONException e) {}
		try {if (hasTaobaoTitle) json.put("taobao_title", taobaoTitle);} catch (JSONException e) {}
		try {if (hasEnTaobaoTitle) json.put("en_taobao_title", enTaobaoTitle);} catch (JSONException e) {}
		try {if (hasMethod) json.put("method", method);} catch (JSONException e) {}
		try {if (hasUrl) json.put("url", url);} catch (JSONException e) {}
		try {if (hasHot) json.put("hot", hot);} catch (JSONException e) {}
		try {if (hasBackgroundPicUrl) json.put("background_pic_url", backgroundPicUrl);} catch (JSONException e) {}
		try {if (hasSearchCount) json.put("search_count", searchCount);} catch (JSONException e) {}
		return json;
	}

	@Override
	public void fromJson(JSONObject json, boolean entityParseBase) {
		
		// When entityParseBase is true, the inherited parseBase reads the same object before any
		// field below is read.
		if (entityParseBase) super.parseBase(json);
		
		// A failed getLong here, for a missing key or a value that cannot be read as a number, is
		// swallowed and leaves taobaoCid and hasTaobaoCid unchanged. The same pattern holds for
		// every key below.
		try {
			taobaoCid = json.getLong("taobao_cid");
			hasTaobaoCid = true;
		} catch (JSONException e) {
		}
		
		try {
			picUrl = json.getString("pic_url");
			hasPicUrl = true;
		} catch (JSONException e) {
		}
		
		try {
			taobaoTitle = json.getString("taobao_title");
			hasTaobaoTitle = true;
		} catch (JSONException e) {
		}
		
		try {
			enTaobaoTitle = json.getString("en_taobao_title");
			hasEnTaobaoTitle = true;
		} catch (JSONException e) {
		}
		
		try {
			method = json.getLong("method");
			hasMethod = true;
		} catch (JSONException e) {
		}
		
		try {
			url = json.getString("url");
			hasUrl = true;
		} catch (JSONException e) {
		}
		
		try {
			hot = json.getLong("hot");
			hasHot = true;
		} catch (JSONException e) {
		}
		
		try {
			backgroundPicUrl = json.getString("background_pic_url");
			hasBackgroundPicUrl = true;
		} catch (JSONException e) {
		}
		
		try {
			searchCount = json.getLong("search_count");
			hasSearchCount = true;
		} catch (JSONException e) {
		}
		
	}

	public long getTaobaoCid() {
		return taobaoCid;
	}
	
	public String getTaobaoTitle() {
		return taobaoTitle;
	}
	
	public long getMethod() {
		return method;
	}
	
	@Override
	public String toString() {
		
		StringBuilder sb = new StringBuilder();
		sb.append("=== class SubCategory ===\n");
		
		// Numeric fields print whenever they are flagged, even at 0; string fields also need a
		// non-null value.
		if (hasTaobaoCid) {
			sb.append("taobao_cid: " + taobaoCid + "\n");
		}
		
		if (hasPicUrl && picUrl != null) {
			sb.append("pic_url: " + picUrl + "\n");
		}
		
		if (hasTaobaoTitle && taobaoTitle != null) {
			sb.append("taobao_title: " + taobaoTitle + "\n");
		}
		
		if (hasEnTaobaoTitle && enTaobaoTitle != null) {
			sb.append("en_taobao_title: " + enTaobaoTitle + "\n");
		}
		
		if (hasMethod) {
			sb.append("method: " + method + "\n");
		}
		
		if (hasUrl && url != null) {
			sb.append("url: " + url + "\n");
		}
		
		if (hasHot) {
			sb.append("hot: " + hot + "\n");
		}
		
		if (hasBackgroundPicUrl && backgroundPicUrl != null) {
			sb.append("background_pic_url: " + backgroundPicUrl + "\n");
		}
		
		if (hasSearchCount) {
			sb.append("search_count: " + searchCount + "\n");
		}
		
		// trim removes the newline after the last printed field.
		return sb.toString().trim();
		
	}

	
}
