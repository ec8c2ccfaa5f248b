/*
 * Holds one brand group decoded from a JSON object: a cids string, a title, an id and a list of
 * Brand entries. Each field is paired with a has-flag that records whether it was present.
 * fromJson fills the fields key by key, toJson writes back only the flagged ones, and reset clears
 * every field and flag, so a round trip keeps absent keys absent rather than emitting defaults.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandGroup extends YkBase {
	private static final long serialVersionUID = -6948742367668398272L;

	@Override
	public BaseEntity asBase() {
		return self();
	}

	@Override
	public void reset() {
		cids = DEFAULT_STRING;
		hasCids = false;
		items = null;
		hasItems = false;
		title = DEFAULT_STRING;
		hasTitle = false;
		// Unlike the string fields, id resets to -2 rather than to a shared default, so getId on a
		// cleared group returns -2.
		id = -2L;
		hasId = false;
	}

	public BrandGroup self() {
		return this;
	}

	@SuppressWarnings("unused")
	@Override
	public JSONObject toJson() {
		JSONObject j = new JSONObject();
		try {
			if (hasCids)
				j.put("cids", cids);
		}
		catch (JSONException e) {}
		try {
			if (hasItems)
				j.put("items", listToJson(items));
		}
		catch (JSONException e) {}
		try {
			if (hasTitle)
				j.put("title", title);
		}
		catch (JSONException e) {}
		try {
			if (hasId)
				j.put("id", id);
		}
		catch (JSONException e) {}
		return j;
	}

	@SuppressWarnings("unused")
	@Override
	public void fromJson(JSONObject j, boolean withBase) {
		if (withBase)
			super.parseBase(j);
		// Each key is read in its own try, so a missing or mistyped key skips only that field and
		// leaves its value and has-flag as they were.
		try {
			cids = j.getString("cids");
			hasCids = true;
		}
		catch (JSONException e) {}
		try {
			items = parseList(j.getJSONArray("items"), Brand.class, withBase, isNested());
			hasItems = true;
		}
		catch (JSONException e) {}
		try {
			title = j.getString("title");
			hasTitle = true;
		}
		catch (JSONException e) {}
		try {
			id = j.getLong("id");
			hasId = true;
		}
		catch (JSONException e) {}
	}

	
	private String cids;
	private boolean hasCids = false;
	private ArrayList<Brand> items;
	private boolean hasItems = false;
	private String title;
	private boolean hasTitle = false;
	private long id;
	private boolean hasId = false;

	public ArrayList<Brand> getItems() {
		return items;
	}

	public long getId() {
		return id;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("=== class GmBrGroup ===\n");
		if (hasCids && cids != null)
			sb.append("cids: " + cids + "\n");
		// Only the list size and the first Brand are printed, not the whole list; the final trim
		// drops the trailing newline.
		if (hasItems && items != null) {
			sb.append("items<class Brand> size: " + items.size() + "\n");
			if (items.size() > 0) {
				sb.append("--- the first Brand begin ---\n");
				sb.append(items.get(0).toString() + "\n");
				sb.append("--- the first Brand end -----\n");
			}
		}
		if (hasTitle && title != null)
			sb.append("title: " + title + "\n");
		if (hasId)
			sb.append("id: " + id + "\n");
		return sb.toString().trim();
	}

}
