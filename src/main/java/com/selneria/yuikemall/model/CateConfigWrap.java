/*
 * Wraps the category_list array of GCateConfig entries from a JSON object, with a flag recording
 * whether the key was present, so that toJson writes it back only in that case and reset clears
 * both.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CateConfigWrap extends YkBase {
	private static final long serialVersionUID = -6141648853185640668L;

	@Override
	public BaseEntity asBase() {
		return self();
	}

	@Override
	public void reset() {
		categoryList = null;
		hasCategoryList = false;
	}

	public CateConfigWrap self() {
		return this;
	}

	@SuppressWarnings("unused")
	@Override
	public JSONObject toJson() {
		JSONObject j = new JSONObject();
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
			// A missing or non-array category_list is swallowed and leaves categoryList as it was,
			// which is null on a fresh object, so callers of getCategoryList must handle null.
			categoryList = parseList(j.getJSONArray("category_list"), GCateConfig.class, withBase, isNested());
			hasCategoryList = true;
		}
		catch (JSONException e) {}
	}

	
	private ArrayList<GCateConfig> categoryList;
	private boolean hasCategoryList = false;

	public ArrayList<GCateConfig> getCategoryList() {
		return categoryList;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("=== class GCateConfigWrap ===\n");
		// Only the size and the first entry are printed.
		if (hasCategoryList && categoryList != null) {
			sb.append("category_list<class GCateConfig> size: " + categoryList.size() + "\n");
			if (categoryList.size() > 0) {
				sb.append("--- the first GCateConfig begin ---\n");
				sb.append(categoryList.get(0).toString() + "\n");
				sb.append("--- the first GCateConfig end -----\n");
			}
		}
		return sb.toString().trim();
	}

}
