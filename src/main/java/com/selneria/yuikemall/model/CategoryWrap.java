/*
 * Wraps a section of categories parsed from JSON: a home_show_count, a title, a subtitle and a
 * category_list of Category entries, each with a has-flag marking whether its key was present.
 * fromJson fills the fields key by key, toJson writes back only the flagged fields, and reset
 * clears fields and flags. toString summarises the list by its size and first entry.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryWrap extends YkBase {
	private static final long serialVersionUID = -4219287883771657195L;

	@Override
	public BaseEntity asBase() {
		return self();
	}

	@Override
	public void reset() {
		// homeShowCount resets to 0 while the list resets to null, so getCategoryList on a reset
		// or unparsed wrapper returns null.
		homeShowCount = 0;
		hasHomeShowCount = false;
		title = DEFAULT_STRING;
		hasTitle = false;
		subtitle = DEFAULT_STRING;
		hasSubtitle = false;
		categoryList = null;
		hasCategoryList = false;
	}

	public CategoryWrap self() {
		return this;
	}

	@SuppressWarnings("unused")
	@Override
	public JSONObject toJson() {
		JSONObject j = new JSONObject();
		try {
			if (hasHomeShowCount)
				j.put("home_show_count", homeShowCount);
		}
		catch (JSONException e) {}
		try {
			if (hasTitle)
				j.put("title", title);
		}
		catch (JSONException e) {}
		try {
			if (hasSubtitle)
				j.put("subtitle", subtitle);
		}
		catch (JSONException e) {}
		try {
			if (hasCategoryList)
				j.put("category_list", listToJson(categoryList));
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
			// A missing or non-numeric home_show_count leaves the count and its flag as they were.
			homeShowCount = j.getLong("home_show_count");
			hasHomeShowCount = true;
		}
		catch (JSONException e) {}
		try {
			title = j.getString("title");
			hasTitle = true;
		}
		catch (JSONException e) {}
		try {
			subtitle = j.getString("subtitle");
			hasSubtitle = true;
		}
		catch (JSONException e) {}
		try {
			// Elements are typed as Category, the subclass that carries request setup and isValid;
			// a missing or non-array category_list skips only this field.
			categoryList = parseList(j.getJSONArray("category_list"), Category.class, withBase, isNested());
			hasCategoryList = true;
		}
		catch (JSONException e) {}
	}

	
	private long homeShowCount;
	private boolean hasHomeShowCount = false;
	private String title;
	private boolean hasTitle = false;
	private String subtitle;
	private boolean hasSubtitle = false;
	private ArrayList<Category> categoryList;
	private boolean hasCategoryList = false;

	public ArrayList<Category> getCategoryList() {
		return categoryList;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("=== class GmCategoryWrap ===\n");
		// The count prints whenever it is flagged, because as a primitive it cannot be null.
		if (hasHomeShowCount)
			sb.append("home_show_count: " + homeShowCount + "\n");
		if (hasTitle && title != null)
			sb.append("title: " + title + "\n");
		if (hasSubtitle && subtitle != null)
			sb.append("subtitle: " + subtitle + "\n");
		if (hasCategoryList && categoryList != null) {
			sb.append("category_list<class GmCategory> size: " + categoryList.size() + "\n");
			if (categoryList.size() > 0) {
				sb.append("--- the first GmCategory begin ---\n");
				sb.append(categoryList.get(0).toString() + "\n");
				sb.append("--- the first GmCategory end -----\n");
			}
		}
		return sb.toString().trim();
	}

}
