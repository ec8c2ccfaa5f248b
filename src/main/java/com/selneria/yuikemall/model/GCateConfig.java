/*
 * Holds one category configuration: an id, a title and a type, lists of sub-categories and brands,
 * and a selected flag, each with a has-flag. fromJson reads every key in its own try, so missing
 * or mistyped keys are skipped one by one. toJson writes only the flagged keys. The id lives under
 * the JSON key "id" and is printed by toString.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GCateConfig extends YkBase {
	private static final long serialVersionUID = 7781103797379200284L;
	/**
	 * Kept under the JSON key "id"; hasId records whether it was parsed.
	 */
	private long id5;
	private boolean hasId = false;
	private String title;
	private boolean hasTitle = false;
	private String type;
	private boolean hasType = false;
	private ArrayList<Category> subCategories;
	private boolean hasSubCategories = false;
	private ArrayList<Brand> brandItems;
	private boolean hasBrandItems = false;
	/**
	 * Boxed so it can be null; getSelected reports null as false.
	 */
	private Boolean selected;
	private boolean hasSelected = false;

	@Override
	public BaseEntity asBase() { return self(); }
	@Override
	public void reset() {
		id5 = 0;
		hasId = false;
		title = DEFAULT_STRING;
		hasTitle = false;
		type = DEFAULT_STRING;
		hasType = false;
		subCategories = null;
		hasSubCategories = false;
		brandItems = null;
		hasBrandItems = false;
		selected = DEFAULT_BOOLEAN;
		hasSelected = false;
	}
	public GCateConfig self() { return this; }
	
	@Override
	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		try { if(hasId) obj.put("id", id5); } catch(JSONException ignore) { }
		try { if(hasTitle) obj.put("title", title); } catch(JSONException ignore) { }
		try { if(hasType) obj.put("type", type); } catch(JSONException ignore) { }
		try { if(hasSubCategories) obj.put("sub_categories", listToJson(subCategories)); } catch(JSONException ignore) { }
		try { if(hasBrandItems) obj.put("brand_items", listToJson(brandItems)); } catch(JSONException ignore) { }
		try { if(hasSelected) obj.put("selected", selected); } catch(JSONException ignore) { }
		return obj;
	}
	
	@Override
	public void fromJson(JSONObject jobj, boolean nested) {
		if(nested) super.parseBase(jobj);
		try { id5 = jobj.getLong("id"); hasId = true; } catch(JSONException e) { }
		try { title = jobj.getString("title"); hasTitle = true; } catch(JSONException e) { }
		try { type = jobj.getString("type"); hasType = true; } catch(JSONException e) { }
		// sub_categories elements are parsed as Category and brand_items elements as Brand; a
		// missing key or a non-array leaves that list and its flag unchanged.
		try { subCategories = parseList(jobj.getJSONArray("sub_categories"), Category.class, nested, isNested()); hasSubCategories = true; } catch(JSONException e) { }
		try { brandItems = parseList(jobj.getJSONArray("brand_items"), Brand.class, nested, isNested()); hasBrandItems = true; } catch(JSONException e) { }
		// Tried in order: a JSON boolean, then an integer where 1 or more means true (2 gives
		// true, 0 gives false), then the text through TruthParser.isTruthy. If the key is missing,
		// jobj.get throws and hasSelected stays false.
		try { selected = jobj.getBoolean("selected"); hasSelected = true; } catch(JSONException e) { try { selected = jobj.getInt("selected") <= 0 ? false : true; hasSelected = true; } catch(JSONException e1) { try { selected = TruthParser.isTruthy(""+jobj.get("selected")); hasSelected = true; } catch(JSONException e2) { } } }
	}
	
	public String getTitle() { return title; }
	public String getType() { return type; }
	public ArrayList<Category> getSubCategories() { return subCategories; }
	public ArrayList<Brand> getBrandItems() { return brandItems; }
	public Boolean getSelected() { return selected == null ? false : selected; }
	
	@Override
	public String toString() {
		StringBuilder strb = new StringBuilder("=== class GCateConfig ===\n");
		if(hasId) strb.append("id: " + id5 + "\n");
		if(hasTitle && title != null) strb.append("title: " + title + "\n");
		if(hasType && type != null) strb.append("type: " + type + "\n");
		// Each list prints its size and then only its first element.
		if(hasSubCategories && subCategories != null) {
			strb.append("sub_categories<class GmCategory> size: " + subCategories.size() + "\n");
			if(subCategories.size() > 0) { strb.append("--- the first GmCategory begin ---\n").append(subCategories.get(0).toString()+"\n").append("--- the first GmCategory end -----\n"); }
		}
		if(hasBrandItems && brandItems != null) {
			strb.append("brand_items<class Brand> size: " + brandItems.size() + "\n");
			if(brandItems.size() > 0) { strb.append("--- the first Brand begin ---\n").append(brandItems.get(0).toString()+"\n").append("--- the first Brand end -----\n"); }
		}
		// A flagged but null selected value is skipped rather than printed.
		if(hasSelected && selected != null) strb.append("selected: " + selected + "\n");
		return strb.toString().trim();
	}
	
}
