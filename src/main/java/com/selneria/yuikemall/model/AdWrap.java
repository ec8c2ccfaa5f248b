/*
 * Wraps a titled list of Ad entries for JSON exchange, with a has-flag per field so that only keys
 * actually read are written back or printed. The items array goes through parseList, which builds
 * each Ad with this object's nested setting and passes parseBase only to the first five elements.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

// Json结构：
//
// AdWrap： Object
// 属性列表：
// title | string |
// items | array ad |
public class AdWrap extends YkBase {
	
	private static final long serialVersionUID = 4078990937338840925L;

	private String title; private boolean hasTitle = false;
	private ArrayList<Ad> items; private boolean hasItems = false;
	
	@Override
	public BaseEntity asBase() {
		return asAdWrap();
	}
	
	@Override
	public void reset() {
		title = DEFAULT_STRING; hasTitle = false;
		items = null; hasItems = false;
	}
	
	public AdWrap asAdWrap() {
		return this;
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try { if (hasTitle) { json.put("title", title); } } catch (JSONException e) { }
		try { if (hasItems) { json.put("items", listToJson(items)); } } catch (JSONException e) { }
		return json;
	}
	
	@Override
	public void fromJson(JSONObject json, boolean parseBase) {
		if (parseBase) { super.parseBase(json); }
		try { title = json.getString("title"); hasTitle = true; } catch (JSONException e) { }
		// If items is absent or mixes objects with other values, the exception leaves items and
		// hasItems as they were.
		try { items = parseList(json.getJSONArray("items"), Ad.class, parseBase, isNested()); hasItems = true; } catch (JSONException e) { }
	}
	
	public ArrayList<Ad> getItems() {
		return items;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("=== class AdWrap ===\n");
		if (hasTitle && title != null) { sb.append("title: " + title + "\n"); }
		if (hasItems && items != null) {
			sb.append("items<class Ad> size: " + items.size() + "\n");

			// Only the first Ad is printed in full; the size line stands in for the rest.
			if (items.size() > 0) {
				sb.append("--- the first Ad begin ---\n");
				sb.append(items.get(0).toString() + "\n");
				sb.append("--- the first Ad end -----\n");
			}
		}
		return sb.toString().trim();
	}
	
}
