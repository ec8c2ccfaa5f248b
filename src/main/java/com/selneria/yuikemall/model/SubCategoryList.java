/*
 * Holds one page of sub-categories along with the cursors around it. fromJson reads next_cursor
 * and previous_cursor as longs and hands the categories array to YkBase.parseList to build
 * SubCategory objects; toJson writes the list back through listToJson. As in the single-entry
 * models, has-flags record which keys were read and gate both toJson and toString. reset clears
 * the cursors to 0 and the list to null.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubCategoryList extends YkBase {
	
	private static final long serialVersionUID = 2810134899531732343L;
	
	private long nextCursor;
	private long previousCursor;
	private ArrayList<SubCategory> categories;
	
	private boolean hasNextCursor = false;
	private boolean hasPreviousCursor = false;
	private boolean hasCategories = false;
	
	@Override
	public BaseEntity asBase() {
		return self();
	}

	@Override
	public void reset() {
		
		nextCursor = 0;
		hasNextCursor = false;
		previousCursor = 0;
		hasPreviousCursor = false;
		categories = null;
		hasCategories = false;
		
	}
	
	public SubCategoryList self() {
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {if (hasNextCursor) json.put("next_cursor", nextCursor);} catch (JSONException e) {}
		try {if (hasPreviousCursor) json.put("previous_cursor", previousCursor);} catch (JSONException e) {}
		try {if (hasCategories) json.put("categories", listToJson(categories));} catch (JSONException e) {}
		return json;
	}

	@Override
	public void fromJson(JSONObject json, boolean entityParseBase) {
		
		if (entityParseBase) super.parseBase(json);
		
		try {
			nextCursor = json.getLong("next_cursor");
			hasNextCursor = true;
		} catch (JSONException e) {
		}
		
		try {
			previousCursor = json.getLong("previous_cursor");
			hasPreviousCursor = true;
		} catch (JSONException e) {
		}
		
		// The categories list and its flag change only if the key holds an array and parseList
		// returns without a JSONException. The caller's entityParseBase and this object's
		// isNested() value are both passed to parseList.
		try {
			JSONArray array = json.getJSONArray("categories");
			ArrayList<SubCategory> list = YkBase.parseList(array, SubCategory.class, entityParseBase, this.isNested());
			categories = list;
			hasCategories = true;
		} catch (JSONException e) {
		}
		
	}

	public long getNextCursor() {
		return nextCursor;
	}

	public ArrayList<SubCategory> getCategories() {
		return categories;
	}

	@Override
	public String toString() {
		
		StringBuilder sb = new StringBuilder();
		sb.append("=== class SubCategorylist ===\n");
		
		if (hasNextCursor) {
			sb.append("next_cursor: " + nextCursor + "\n");
		}
		
		if (hasPreviousCursor) {
			sb.append("previous_cursor: " + previousCursor + "\n");
		}
		
		// Only the size and the first element's own toString are printed. An empty list prints
		// size 0 with no element block.
		if (hasCategories && categories != null) {
			sb.append("categories<class SubCategory> size: " + categories.size() + "\n");
			if (categories.size() > 0) {
				sb.append("--- the first SubCategory begin ---\n");
				sb.append(categories.get(0).toString() + "\n");
				sb.append("--- the first SubCategory end -----\n");
			}
		}
		
		return sb.toString().trim();
		
	}
	
}
