/*
 * Subclass of ProductSizeTableBase that holds a type and a table of string rows from the values
 * key, in its own fields rather than the base's values_ list. It overrides reset, toJson,
 * fromJson, getType and toString, so through these methods the base's own type and values_ fields
 * are neither read nor written.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductSizeTable extends ProductSizeTableBase {

	private static final long serialVersionUID = -153459464290L;
	
	private String type; // type
	private boolean hasType = false; 
	/**
	 * Rows of strings; null until a values array is parsed.
	 */
	private ArrayList<ArrayList<String>> values; // values
	private boolean hasValues = false; 
	
	@Override
	public void reset() {
		type = DEFAULT_STRING; // type
		hasType = false; 
		values = null; // values
		hasValues = false; 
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
				jo.put("values", listToJson(this.values));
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
			// parseNestedList turns the array of arrays under values into the list of string lists
			// this field holds, passing on recursively and isNested().
			this.values = ProductSizeTableBase.parseNestedList(jo.getJSONArray("values"), String.class, recursively, isNested());
			this.hasValues = true;
		} catch (JSONException jsone) {}
	}	

	/**
	 * Returns this class's type field, not the one kept in the base class.
	 */
	@Override
	public String getType() {
		return type;
	}

	public ArrayList<ArrayList<String>> getValues() {
		return values;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("=== class ProductSizeTable ===\n");
		if (this.hasType && this.type != null) {
			sb.append("type: ").append(this.type).append("\n");
		}
		if (this.hasValues && this.values != null) {
			// Prints the row count and then the first row through ArrayList.toString, for example
			// [S, 80].
			sb.append("values_<class String> size: ").append(this.values.size()).append("\n");
			if (this.values.size() > 0) {
				sb.append("--- the first String begin ---\n");
				sb.append(this.values.get(0).toString()).append("\n");
				sb.append("--- the first String end -----\n");
			}
		}
		return sb.toString().trim();
	}
	
}
