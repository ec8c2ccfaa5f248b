/*
 * Holds one refund status record that is read from and written back to JSON under the keys
 * button_desc, type, status and status_desc. fromJson fills a field and sets its has-flag only
 * when that key reads without error. toJson writes, and toString prints, only the flagged fields,
 * so a key absent from the input stays absent through a round trip. reset clears all four values
 * and flags, but fromJson does not, so call reset before reusing an instance.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuRefund extends YkBase {
	
	private static final long serialVersionUID = -1521895238644582854L;
	
	private String buttonDesc;
	
	private String type;
	
	private long status;
	
	private String statusDesc;
	
	/**
	 * Each flag records whether its field came from JSON, which is how a status of 0 that was read
	 * is told apart from a status that was never supplied.
	 */
	private boolean hasButtonDesc = false;
	private boolean hasType = false;
	private boolean hasStatus = false;
	private boolean hasStatusDesc = false;
	

	@Override
	public BaseEntity asBase() {
		return self();
	}

	@Override
	public void reset() {
		
		buttonDesc = DEFAULT_STRING;
		hasButtonDesc = false;
		type = DEFAULT_STRING;
		hasType = false;
		status = 0;
		hasStatus = false;
		statusDesc = DEFAULT_STRING;
		hasStatusDesc = false;
		
	}
	
	public SkuRefund self() {
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {if (hasButtonDesc) json.put("button_desc", buttonDesc);} catch (JSONException e) {}
		try {if (hasType) json.put("type", type);} catch (JSONException e) {}
		try {if (hasStatus) json.put("status", status);} catch (JSONException e) {}
		try {if (hasStatusDesc) json.put("status_desc", statusDesc);} catch (JSONException e) {}
		return json;
	}

	@Override
	public void fromJson(JSONObject json, boolean entityParseBase) {
		
		if (entityParseBase) super.parseBase(json);
		
		// Each key is read in its own try block. A missing or unreadable key leaves that field and
		// its flag as they were, and the keys after it are still read.
		try {
			buttonDesc = json.getString("button_desc");
			hasButtonDesc = true;
		} catch (JSONException e) {
		}
		
		try {
			type = json.getString("type");
			hasType = true;
		} catch (JSONException e) {
		}
		
		try {
			status = json.getLong("status");
			hasStatus = true;
		} catch (JSONException e) {
		}
		
		try {
			statusDesc = json.getString("status_desc");
			hasStatusDesc = true;
		} catch (JSONException e) {
		}
		
	}

	public String getButtonDesc() {
		return buttonDesc;
	}

	public String getStatusDesc() {
		return statusDesc;
	}
	
	@Override
	public String toString() {
		
		StringBuilder sb = new StringBuilder();
		sb.append("=== class SkuRefund ===\n");
		
		if (hasButtonDesc && buttonDesc != null) {
			sb.append("button_desc: " + buttonDesc + "\n");
		}
		
		if (hasType && type != null) {
			sb.append("type: " + type + "\n");
		}
		
		if (hasStatus) {
			sb.append("status: " + status + "\n");
		}
		
		if (hasStatusDesc && statusDesc != null) {
			sb.append("status_desc: " + statusDesc + "\n");
		}
		
		// Trimming drops the final newline; with no flags set, the result is just the header line.
		return sb.toString().trim();
		
	}
	
}
