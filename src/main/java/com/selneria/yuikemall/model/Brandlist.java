/*
 * Holds one page of brands together with next and previous cursors and a count, converting to and
 * from JSON. Each field has a flag that fromJson sets only when its key reads cleanly and reset
 * clears. toJson and toString emit only flagged keys. nextCursor and the brand list are the only
 * values with getters.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Brandlist extends YkBase {

	private static final long		serialVersionUID	= 1718354817465553115L;

	/**
	 * A cursor of 0 that came from JSON still has its flag set and is written back, unlike the 0
	 * left by reset.
	 */
	private long						nextCursor;
	private long						previousCursor;
	private ArrayList<Brand>				brands;
	/**
	 * Read from its own key and never derived from brands.size().
	 */
	private long					brandsCount;

	private boolean				nextCursorSet		= false;
	private boolean				previousCursorSet	= false;
	private boolean				brandsSet			= false;
	private boolean				brandsCountSet		= false;
	
	@Override
	public BaseEntity asBase() {
		return this.self();
	}

	@Override
	public void reset() {
		nextCursor = 0L;
		nextCursorSet = false;
		previousCursor = 0L;
		previousCursorSet = false;
		brands = null;
		brandsSet = false;
		brandsCount = 0L;
		brandsCountSet = false;
	}
	
	public Brandlist self() {
		return this;
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject jsonobj = new JSONObject();

		try {
			if (nextCursorSet)
				jsonobj.put("next_cursor", nextCursor);
		} catch (JSONException e) {
		}
		try {
			if (previousCursorSet)
				jsonobj.put("previous_cursor", previousCursor);
		} catch (JSONException e) {
		}
		try {
			if (brandsSet)
				jsonobj.put("brands", listToJson(brands));
		} catch (JSONException e) {
		}
		try {
			if (brandsCountSet)
				jsonobj.put("brands_count", brandsCount);
		} catch (JSONException e) {
		}

		return jsonobj;

	}

	/**
	 * Each key is tried on its own. For example, input holding only "next_cursor" sets nextCursor
	 * and its flag, and leaves a freshly reset object's brand list null.
	 */
	@Override
	public void fromJson(JSONObject jsonobj, boolean nested) {
		
		if (nested) {
			super.parseBase(jsonobj);
		}

		try {
			nextCursor = jsonobj.getLong("next_cursor");
			nextCursorSet = true;
		} catch (JSONException e) {
		}

		try {
			previousCursor = jsonobj.getLong("previous_cursor");
			previousCursorSet = true;
		} catch (JSONException e) {
		}

		try {
			brands = YkBase.parseList(jsonobj.getJSONArray("brands"),
					Brand.class, nested, isNested());
			brandsSet = true;
		} catch (JSONException e) {
		}

		try {
			brandsCount = jsonobj.getLong("brands_count");
			brandsCountSet = true;
		} catch (JSONException e) {
		}

	}
	
	
	// getter ----------------------------------------------------

	public long getNextCursor() {
		return this.nextCursor;
	}

	public ArrayList<Brand> getBrands() {
		return this.brands;
	}
	
	
	// toString -------------------------------------------------------

	@Override
	public String toString() {

		// Summarizes the list as its size and the first Brand only; trim removes the trailing
		// newline.
		StringBuilder sb = new StringBuilder();
		sb.append("=== class Brandlist ===\n");

		if (nextCursorSet)
			sb.append("next_cursor: " + nextCursor + "\n");
		if (previousCursorSet)
			sb.append("previous_cursor: " + previousCursor + "\n");
		if (brandsSet && brands != null) {
			sb.append("brands<class Brand> size: " + brands.size() + "\n");
			if (brands.size() > 0) {
				sb.append("--- the first Brand begin ---\n");
				sb.append(brands.get(0).toString() + "\n");
				sb.append("--- the first Brand end -----\n");
			}
		}
		if (brandsCountSet)
			sb.append("brands_count: " + brandsCount + "\n");

		return sb.toString().trim();
	}

}
