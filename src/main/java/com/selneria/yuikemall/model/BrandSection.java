/*
 * Holds a section of brands with a created time, converting between the object and JSON. Both
 * fields carry a flag that is set only when fromJson reads the key, so toJson and toString include
 * a key only if it was present in parsed input. reset clears both values and both flags.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandSection extends YkBase {

	private static final long		serialVersionUID		= -556232064975271609L;

	/**
	 * Stored as read, with no unit conversion; it is 0 after reset and is emitted only when
	 * createdTimeSet is true.
	 */
	private long						createdTime;
	private ArrayList<Brand>				brands;

	private boolean					createdTimeSet		= false;
	private boolean					brandsSet			= false;
	
	@Override
	public BaseEntity asBase() {
		return this.self();
	}
	
	@Override
	public void reset() {
		createdTime = 0L;
		createdTimeSet = false;
		brands = null;
		brandsSet = false;
	}
	
	public BrandSection self() {
		return this;
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject jsonobj = new JSONObject();

		try {
			if (createdTimeSet)
				jsonobj.put("created_time", createdTime);
		} catch (JSONException e) {
		}
		try {
			if (brandsSet)
				jsonobj.put("brands", listToJson(brands));
		} catch (JSONException e) {
		}

		return jsonobj;

	}

	/**
	 * A missing or non-array "brands" key leaves brands and its flag unchanged, and base fields
	 * are parsed only when nested is true.
	 */
	@Override
	public void fromJson(JSONObject jsonobj, boolean nested) {
		
		if (nested) {
			super.parseBase(jsonobj);
		}

		try {
			createdTime = jsonobj.getLong("created_time");
			createdTimeSet = true;
		} catch (JSONException e) {
		}

		try {
			brands = YkBase.parseList(jsonobj.getJSONArray("brands"),
					Brand.class, nested, isNested());
			brandsSet = true;
		} catch (JSONException e) {
		}

	}
	
	

	// getter ----------------------------------------------------

	public long getCreatedTime() {
		return this.createdTime;
	}

	public ArrayList<Brand> getBrands() {
		return this.brands;
	}

	@Override
	public String toString() {

		// The brand list is shown as its size and first Brand only; trim removes the trailing
		// newline.
		StringBuilder sb = new StringBuilder();
		sb.append("=== class BrandSection ===\n");

		if (createdTimeSet)
			sb.append("created_time: " + createdTime + "\n");
		if (brandsSet && brands != null) {
			sb.append("brands<class Brand> size: " + brands.size() + "\n");
			if (brands.size() > 0) {
				sb.append("--- the first Brand begin ---\n");
				sb.append(brands.get(0).toString() + "\n");
				sb.append("--- the first Brand end -----\n");
			}
		}

		return sb.toString().trim();
	}
}
