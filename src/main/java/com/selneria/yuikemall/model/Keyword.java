/*
 * Holds one search keyword parsed from JSON: a title, is_hot and is_default flags, and a
 * pc_cps_url, each paired with a has-flag. fromJson fills the fields key by key and parses the
 * booleans leniently. toJson writes back only the flagged fields, and reset clears them all.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Keyword extends YkBase {
	private static final long serialVersionUID = -5541404840405510781L;

	@Override
	public BaseEntity asBase() {
		return self();
	}

	@Override
	public void reset() {
		title = DEFAULT_STRING;
		hasTitle = false;
		// Both flags are boxed Booleans that can be null; getIsDefault maps null to false, so
		// callers always get a definite value.
		isHot = DEFAULT_BOOLEAN;
		hasIsHot = false;
		isDefault = DEFAULT_BOOLEAN;
		hasIsDefault = false;
		pcCpsUrl = DEFAULT_STRING;
		hasPcCpsUrl = false;
	}

	public Keyword self() {
		return this;
	}

	@SuppressWarnings("unused")
	@Override
	public JSONObject toJson() {
		JSONObject j = new JSONObject();
		try {
			if (hasTitle)
				j.put("title", title);
		}
		catch (JSONException e) {}
		try {
			if (hasIsHot)
				j.put("is_hot", isHot);
		}
		catch (JSONException e) {}
		try {
			if (hasIsDefault)
				j.put("is_default", isDefault);
		}
		catch (JSONException e) {}
		try {
			if (hasPcCpsUrl)
				j.put("pc_cps_url", pcCpsUrl);
		}
		catch (JSONException e) {}
		return j;
	}

	@SuppressWarnings("unused")
	@Override
	public void fromJson(JSONObject j, boolean withBase) {
		if (withBase)
			super.parseBase(j);
		try {
			title = j.getString("title");
			hasTitle = true;
		}
		catch (JSONException e) {}
		// boolean flags may arrive as a boolean, a number or a string
		try {
			// The read falls through three forms in order: true or false, then an integer compared
			// against zero, then the raw value's text passed to TruthParser. So 1 gives true and 0
			// gives false, while a missing key fails every form and leaves hasIsHot false.
			isHot = j.getBoolean("is_hot");
			hasIsHot = true;
		}
		catch (JSONException e) {
			try {
				isHot = j.getInt("is_hot") > 0;
				hasIsHot = true;
			}
			catch (JSONException e1) {
				try {
					isHot = TruthParser.isTruthy("" + j.get("is_hot"));
					hasIsHot = true;
				}
				catch (JSONException e2) {}
			}
		}
		try {
			// is_default uses the same three-step fallback as is_hot; only a key that fails all
			// three steps leaves hasIsDefault false.
			isDefault = j.getBoolean("is_default");
			hasIsDefault = true;
		}
		catch (JSONException e) {
			try {
				isDefault = j.getInt("is_default") > 0;
				hasIsDefault = true;
			}
			catch (JSONException e1) {
				try {
					isDefault = TruthParser.isTruthy("" + j.get("is_default"));
					hasIsDefault = true;
				}
				catch (JSONException e2) {}
			}
		}
		try {
			pcCpsUrl = j.getString("pc_cps_url");
			hasPcCpsUrl = true;
		}
		catch (JSONException e) {}
	}

	
	private String title;
	private boolean hasTitle = false;
	private Boolean isHot;
	private boolean hasIsHot = false;
	private Boolean isDefault;
	private boolean hasIsDefault = false;
	private String pcCpsUrl;
	private boolean hasPcCpsUrl = false;

	public String getTitle() {
		return title;
	}

	public Boolean getIsDefault() {
		return isDefault == null ? false : isDefault;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("=== class GKeyword ===\n");
		if (hasTitle && title != null)
			sb.append("title: " + title + "\n");
		if (hasIsHot && isHot != null)
			sb.append("is_hot: " + isHot + "\n");
		if (hasIsDefault && isDefault != null)
			sb.append("is_default: " + isDefault + "\n");
		if (hasPcCpsUrl && pcCpsUrl != null)
			sb.append("pc_cps_url: " + pcCpsUrl + "\n");
		return sb.toString().trim();
	}

}
