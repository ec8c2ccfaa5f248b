/*
 * Wraps a section of tag entries parsed from JSON: a home_show_count, a title, a subtitle and a
 * category_list whose elements are NineTagProp. It follows the flagged-field pattern: fromJson
 * sets a field and its flag only when the key parses, toJson emits the flagged fields, and reset
 * clears both. toString prints the list's size and first entry.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NineTagPropWrap extends YkBase {
	private static final long serialVersionUID = -1499280133251099921L;

	@Override
	public BaseEntity asBase() {
		return self();
	}

	@Override
	public void reset() {
		// The count resets to 0 and the list to null, so a wrapper without category_list returns
		// null from getCategoryList.
		homeShowCount = 0;
		hasHomeShowCount = false;
		title = DEFAULT_STRING;
		hasTitle = false;
		subtitle = DEFAULT_STRING;
		hasSubtitle = false;
		categoryList = null;
		hasCategoryList = false;
	}

	public NineTagPropWrap self() {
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
			// A missing or non-numeric home_show_count leaves the count and its flag untouched.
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
			// Elements are typed as NineTagProp, the subclass whose fromJson adds a product_list
			// request built from each entry's id and cids; a missing or non-array category_list
			// skips only this field.
			categoryList = parseList(j.getJSONArray("category_list"), NineTagProp.class, withBase, isNested());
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
	private ArrayList<NineTagProp> categoryList;
	private boolean hasCategoryList = false;

	public ArrayList<NineTagProp> getCategoryList() {
		return categoryList;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("=== class GmNineTagPropX ===\n");
		if (hasHomeShowCount)
			sb.append("home_show_count: " + homeShowCount + "\n");
		if (hasTitle && title != null)
			sb.append("title: " + title + "\n");
		if (hasSubtitle && subtitle != null)
			sb.append("subtitle: " + subtitle + "\n");
		if (hasCategoryList && categoryList != null) {
			// Only the list size and the first entry appear, and the closing trim drops the final
			// newline.
			sb.append("category_list<class GmNineTagProp> size: " + categoryList.size() + "\n");
			if (categoryList.size() > 0) {
				sb.append("--- the first GmNineTagProp begin ---\n");
				sb.append(categoryList.get(0).toString() + "\n");
				sb.append("--- the first GmNineTagProp end -----\n");
			}
		}
		return sb.toString().trim();
	}

}
