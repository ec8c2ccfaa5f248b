/*
 * Holds a group of discovery tags with a selection limit and a search text, each with a has-flag.
 * fromJson reads the tag list from whichever key optFirstString yields among "tag_items" and
 * "floor_items", turning each element into a DiscTagProp. toJson always writes the list under
 * "tag_items", so input that arrived under "floor_items" comes out under the other key.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscTagPropX extends YkBase {
	private static final long serialVersionUID = 7506231757335054720L;
	private long maxSelectedCount;
	private boolean hasMaxSelectedCount = false;
	private ArrayList<DiscTagProp> tagItems;
	private boolean hasTagItems = false;
	private String searchText;
	private boolean hasSearchText = false;

	@Override
	public BaseEntity asBase() { return self(); }
	@Override
	public void reset() {
		// After reset the getter returns 100, but with the flag false that value is not emitted by
		// toJson or toString; only a parsed value is.
		maxSelectedCount = 100;
		hasMaxSelectedCount = false;
		tagItems = null;
		hasTagItems = false;
		searchText = DEFAULT_STRING;
		hasSearchText = false;
	}
	public DiscTagPropX self() { return this; }
	
	@Override
	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		try { if(hasMaxSelectedCount) obj.put("max_selected_count", maxSelectedCount); } catch(JSONException ignore) { }
		try { if(hasTagItems) obj.put("tag_items", listToJson(tagItems)); } catch(JSONException ignore) { }
		try { if(hasSearchText) obj.put("search_text", searchText); } catch(JSONException ignore) { }
		return obj;
	}
	
	@Override
	public void fromJson(JSONObject jobj, boolean nested) {
		if(nested) super.parseBase(jobj);
		// A missing or non-numeric max_selected_count keeps the current value, for example 100
		// after reset.
		try { maxSelectedCount = jobj.getLong("max_selected_count"); hasMaxSelectedCount = true; } catch(JSONException e) { }
		try { tagItems = parseList(jobj.getJSONArray(optFirstString(jobj, "tag_items","tag_items","floor_items")), DiscTagProp.class, nested, isNested()); hasTagItems = true; } catch(JSONException e) { }
		try { searchText = jobj.getString("search_text"); hasSearchText = true; } catch(JSONException e) { }
	}
	
	public long getMaxSelectedCount() { return maxSelectedCount; }
	public ArrayList<DiscTagProp> getTagItems() { return tagItems; }
	public String getSearchText() { return searchText; }
	
	@Override
	public String toString() {
		StringBuilder strb = new StringBuilder("=== class DiscTagPropX ===\n");
		if(hasMaxSelectedCount) strb.append("max_selected_count: " + maxSelectedCount + "\n");
		// Prints the tag count and then only the first DiscTagProp.
		if(hasTagItems && tagItems != null) {
			strb.append("tag_items<class DiscTagProp> size: " + tagItems.size() + "\n");
			if(tagItems.size() > 0) {
				strb.append("--- the first DiscTagProp begin ---\n").append(tagItems.get(0).toString()+"\n").append("--- the first DiscTagProp end -----\n");
			}
		}
		if(hasSearchText && searchText != null) strb.append("search_text: " + searchText + "\n");
		return strb.toString().trim();
	}
	
}
