/*
 * Holds the result of a tag-creation call, a success flag and a string of new tags, read from and
 * written back to JSON with has-flags marking which keys were present.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateTagRes extends YkBase {
	private static final long serialVersionUID = 8525482900144798821L;
	/**
	 * Boxed so it can hold null; getIsSuccess reports null as false.
	 */
	private Boolean isSuccess;
	private boolean hasIsSuccess = false;
	private String newTags;
	private boolean hasNewTags = false;

	@Override
	public BaseEntity asBase() { return self(); }
	@Override
	public void reset() {
		isSuccess = DEFAULT_BOOLEAN;
		hasIsSuccess = false;
		newTags = DEFAULT_STRING;
		hasNewTags = false;
	}
	public CreateTagRes self() { return this; }
	
	@Override
	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		try { if(hasIsSuccess) obj.put("is_success", isSuccess); } catch(JSONException ignore) { }
		try { if(hasNewTags) obj.put("new_tags", newTags); } catch(JSONException ignore) { }
		return obj;
	}
	
	/**
	 * After the base fields, is_success is tried in order: first getBoolean, then getInt, where
	 * any value above 0 gives true (1 gives true, 0 or -1 give false), then the text form through
	 * TruthParser.isTruthy. If the key is missing, jobj.get throws and hasIsSuccess stays false.
	 */
	@Override
	public void fromJson(JSONObject jobj, boolean nested) {
		if(nested) super.parseBase(jobj);
		// boolean may arrive as a boolean, a number or a string
		try { isSuccess = jobj.getBoolean("is_success"); hasIsSuccess = true; } catch(JSONException e) { try { isSuccess = jobj.getInt("is_success") <= 0 ? false : true; hasIsSuccess = true; } catch(JSONException e1) { try { isSuccess = TruthParser.isTruthy(""+jobj.get("is_success")); hasIsSuccess = true; } catch(JSONException e2) { } } }
		try { newTags = jobj.getString("new_tags"); hasNewTags = true; } catch(JSONException e) { }
	}
	
	/**
	 * Never returns null, because a null field is reported as false.
	 */
	public Boolean getIsSuccess() { return isSuccess == null ? false : isSuccess; }
	public String getNewTags() { return newTags; }
	
	@Override
	public String toString() {
		StringBuilder strb = new StringBuilder("=== class CreateTagRes ===\n");
		if(hasIsSuccess && isSuccess != null) strb.append("is_success: " + isSuccess + "\n");
		if(hasNewTags && newTags != null) strb.append("new_tags: " + newTags + "\n");
		return strb.toString().trim();
	}
	
}
