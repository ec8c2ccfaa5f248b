/*
 * Holds a single key/value string pair, the element type of a request parameter list. It has
 * has-flags, so toJson emits only the parts that were parsed or set. fromJson reads "key" and
 * "value" separately, so an entry that lacks one still keeps the other.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscTagPropItemKV extends YkBase {
	private static final long serialVersionUID = -4630930578840329461L;
	private String key;
	private boolean hasKey = false;
	private String value;
	private boolean hasValue = false;

	@Override
	public BaseEntity asBase() { return self(); }
	@Override
	public void reset() {
		key = DEFAULT_STRING;
		hasKey = false;
		value = DEFAULT_STRING;
		hasValue = false;
	}
	public DiscTagPropItemKV self() { return this; }
	
	@Override
	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		try { if(hasKey) obj.put("key", key); } catch(JSONException ignore) { }
		try { if(hasValue) obj.put("value", value); } catch(JSONException ignore) { }
		return obj;
	}
	
	@Override
	public void fromJson(JSONObject jobj, boolean nested) {
		if(nested) super.parseBase(jobj);
		// A missing key throws inside its own try, so only that field and its flag stay as they
		// were.
		try { key = jobj.getString("key"); hasKey = true; } catch(JSONException e) { }
		try { value = jobj.getString("value"); hasValue = true; } catch(JSONException e) { }
	}
	
	public String getKey() { return key; }
	/**
	 * Setting a value flags it as present even when it is null.
	 */
	public void setKey(String key) {
		this.key = key;
		hasKey = true;
	}
	
	public String getValue() { return value; }
	public void setValue(String value) {
		this.value = value;
		hasValue = true;
	}
	
	@Override
	public String toString() {
		StringBuilder strb = new StringBuilder("=== class DiscTagPropItemKV ===\n");
		// A part that is flagged but null is skipped here rather than printed as "null".
		if(hasKey && key != null) strb.append("key: " + key + "\n");
		if(hasValue && value != null) strb.append("value: " + value + "\n");
		return strb.toString().trim();
	}
	
}
