/*
 * Holds one discovery tag: a title, three boolean flags, a numeric id and a list of
 * DiscTagPropItem contents, each with a has-flag. fromJson accepts alternate shapes: the title key
 * comes from optFirstString over "tag_title" and "title", and each boolean may be a real boolean,
 * a number or text. mergeFrom overlays only the flagged fields of another DiscTagProp, so a
 * partial update can be layered onto a full object. toJson and toString likewise skip unflagged
 * fields.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscTagProp extends YkBase {
	private static final long serialVersionUID = 3647155322302948585L;
	private String tagTitle;
	private boolean hasTagTitle = false;
	private Boolean isFixed;
	private boolean hasIsFixed = false;
	private Boolean isDefault;
	private boolean hasIsDefault = false;
	private Boolean isNew;
	private boolean hasIsNew = false;
	private ArrayList<DiscTagPropItem> contentItems;
	private boolean hasContentItems = false;
	/**
	 * Read from and written to JSON under the key "id"; hasId records whether it is set.
	 */
	private long id4;
	private boolean hasId = false;

	@Override
	public BaseEntity asBase() { return self(); }
	@Override
	public void reset() {
		tagTitle = DEFAULT_STRING;
		hasTagTitle = false;
		isFixed = DEFAULT_BOOLEAN;
		hasIsFixed = false;
		isDefault = DEFAULT_BOOLEAN;
		hasIsDefault = false;
		isNew = DEFAULT_BOOLEAN;
		hasIsNew = false;
		contentItems = null;
		hasContentItems = false;
		id4 = 0;
		hasId = false;
	}
	public DiscTagProp self() { return this; }
	
	@Override
	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		try { if(hasTagTitle) obj.put("tag_title", tagTitle); } catch(JSONException ignore) { }
		try { if(hasIsFixed) obj.put("is_fixed", isFixed); } catch(JSONException ignore) { }
		try { if(hasIsDefault) obj.put("is_default", isDefault); } catch(JSONException ignore) { }
		try { if(hasIsNew) obj.put("is_new", isNew); } catch(JSONException ignore) { }
		try { if(hasContentItems) obj.put("content_items", listToJson(contentItems)); } catch(JSONException ignore) { }
		try { if(hasId) obj.put("id", id4); } catch(JSONException ignore) { }
		return obj;
	}
	
	// copies only the fields that are set on the other object
	public DiscTagProp mergeFrom(BaseEntity other) {
		if(other == null) return this;
		if(this == other) return this;
		// A non-null argument that is not a DiscTagProp makes this cast throw ClassCastException.
		DiscTagProp y = (DiscTagProp)other;
		// Example: if this has title "A" and other has only isNew=false flagged, the result keeps
		// "A" and gains isNew=false with hasIsNew set.
		if(y.hasTagTitle) { tagTitle = y.tagTitle; hasTagTitle = true; }
		if(y.hasIsFixed) { isFixed = y.isFixed; hasIsFixed = true; }
		if(y.hasIsDefault) { isDefault = y.isDefault; hasIsDefault = true; }
		if(y.hasIsNew) { isNew = y.isNew; hasIsNew = true; }
		// Assigns the other object's list reference, so both objects share one list after the
		// merge.
		if(y.hasContentItems) { contentItems = y.contentItems; hasContentItems = true; }
		if(y.hasId) { id4 = y.id4; hasId = true; }
		return this;
	}
	/**
	 * Each boolean is tried as getBoolean, then as getInt with values above 0 meaning true, then
	 * as text through TruthParser.isTruthy. For example, "is_fixed":"1" fails getBoolean, but
	 * getInt parses it to 1, which gives true.
	 */
	@Override
	public void fromJson(JSONObject jobj, boolean nested) {
		if(nested) super.parseBase(jobj);
		// getString uses whatever key optFirstString returns for the candidates; if that key is
		// absent, getString throws and hasTagTitle stays false.
		try { tagTitle = jobj.getString(optFirstString(jobj, "tag_title","tag_title","title")); hasTagTitle = true; } catch(JSONException e) { }
		try { isFixed = jobj.getBoolean("is_fixed"); hasIsFixed = true; } catch(JSONException e) { try { isFixed = jobj.getInt("is_fixed") > 0; hasIsFixed = true; } catch(JSONException e1) { try { isFixed = TruthParser.isTruthy(""+jobj.get("is_fixed")); hasIsFixed = true; } catch(JSONException e2) { } } }
		try { isDefault = jobj.getBoolean("is_default"); hasIsDefault = true; } catch(JSONException e) { try { isDefault = jobj.getInt("is_default") > 0; hasIsDefault = true; } catch(JSONException e1) { try { isDefault = TruthParser.isTruthy(""+jobj.get("is_default")); hasIsDefault = true; } catch(JSONException e2) { } } }
		try { isNew = jobj.getBoolean("is_new"); hasIsNew = true; } catch(JSONException e) { try { isNew = jobj.getInt("is_new") <= 0 ? false : true; hasIsNew = true; } catch(JSONException e1) { try { isNew = TruthParser.isTruthy(""+jobj.get("is_new")); hasIsNew = true; } catch(JSONException e2) { } } }
		try { contentItems = parseList(jobj.getJSONArray("content_items"), DiscTagPropItem.class, nested, isNested()); hasContentItems = true; } catch(JSONException e) { }
		try { id4 = jobj.getLong("id"); hasId = true; } catch(JSONException e) { }
	}
	
	public String getTagTitle() { return tagTitle; }
	/**
	 * Both boolean getters report a null field as false.
	 */
	public Boolean getIsFixed() { return isFixed == null ? false : isFixed; }
	public Boolean getIsDefault() { return isDefault == null ? false : isDefault; }
	public ArrayList<DiscTagPropItem> getContentItems() { return contentItems; }
	/**
	 * Marks the list present even when null, so toJson will then try to write it.
	 */
	public void setContentItems(ArrayList<DiscTagPropItem> contentItems) {
		this.contentItems = contentItems;
		hasContentItems = true;
	}
	public long getId() { return id4; }
	
	@Override
	public String toString() {
		StringBuilder strb = new StringBuilder("=== class DiscTagProp ===\n");
		if(hasTagTitle && tagTitle != null) strb.append("tag_title: " + tagTitle + "\n");
		if(hasIsFixed && isFixed != null) strb.append("is_fixed: " + isFixed + "\n");
		if(hasIsDefault && isDefault != null) strb.append("is_default: " + isDefault + "\n");
		if(hasIsNew && isNew != null) strb.append("is_new: " + isNew + "\n");
		if(hasContentItems && contentItems != null) {
			strb.append("content_items<class DiscTagPropItem> size: " + contentItems.size() + "\n");
			if(contentItems.size() > 0) {
				strb.append("--- the first DiscTagPropItem begin ---\n").append(contentItems.get(0).toString()+"\n").append("--- the first DiscTagPropItem end -----\n");
			}
		}
		if(hasId) strb.append("id: " + id4 + "\n");
		return strb.toString().trim();
	}
	
}
