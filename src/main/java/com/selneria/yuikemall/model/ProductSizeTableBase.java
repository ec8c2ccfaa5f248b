/*
 * Holds a type string and a flat list of strings read from the values_ key, each with a has-flag
 * that fromJson sets only after a successful read. toJson writes the same keys back for flagged
 * values only, reset clears both pairs, and asBase returns the object itself. ProductSizeTable
 * extends this class and replaces these methods with versions that use its own fields.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductSizeTableBase extends YkBase {

    private static final long serialVersionUID = -1534599348904642900L;
	
	private String type; // type
	private boolean hasType = false; 
	/**
	 * Uses the key values_ with an underscore, while the subclass reads values.
	 */
	private ArrayList<String> values; // values_
	private boolean hasValues = false; 
	
	@Override
	public BaseEntity asBase() {
		return asProductSizeTableBase();
	}

	@Override
	public void reset() {
		type = DEFAULT_STRING; // type
		hasType = false; 
		values = null; // values_
		hasValues = false; 
	}
	
	public ProductSizeTableBase asProductSizeTableBase() {
		return this;
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject jo = new JSONObject();
		try {
			if (this.hasType) {
				jo.put("type", this.type);
			}
		} catch (JSONException jsone) {}
		try {
			if (this.hasValues) {
				jo.put("values_", listToJson(this.values));
			}
		} catch (JSONException jsone) {}
		return jo;
	}

	@Override
	public void fromJson(JSONObject jo, boolean recursively) {
		if (recursively) {
			super.parseBase(jo);
		}
		try {
			this.type = jo.getString("type");
			this.hasType = true;
		} catch (JSONException jsone) {}
		try {
			// parseList builds the String list and passes on recursively and isNested().
			this.values = YkBase.parseList(jo.getJSONArray("values_"), String.class, recursively, isNested());
			this.hasValues = true;
		} catch (JSONException jsone) {}
	}	

	public String getType() {
		return type;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("=== class ProductSizeTable_ ===\n");
		if (this.hasType && this.type != null) {
			sb.append("type: ").append(this.type).append("\n");
		}
		if (this.hasValues && this.values != null) {
			sb.append("values_<class String> size: ").append(this.values.size()).append("\n");
			// Only the first element is printed, after the count.
			if (this.values.size() > 0) {
				sb.append("--- the first String begin ---\n");
				sb.append(this.values.get(0).toString()).append("\n");
				sb.append("--- the first String end -----\n");
			}
		}
		return sb.toString().trim();
	}
	
}
