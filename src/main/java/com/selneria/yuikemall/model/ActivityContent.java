/*
 * Holds an activity payload read from JSON: a nested ActivityContentData object, a numeric
 * activity type and a list of ProductItem entries. Each value is paired with a has-flag that
 * records whether it was read or set. fromJson fills fields and flags key by key, toJson writes
 * back only the flagged fields, and toString prints the flagged fields plus the first product.
 * asBase goes through self(), which creates data when it is null, so calling it changes the
 * object.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityContent extends YkBase {
	private static final long serialVersionUID = 205224212491574343L;
	private ActivityContentData data;
	/**
	 * Set only by a successful parse, so data that self() creates leaves this false and is left
	 * out of toJson and toString.
	 */
	private boolean hasData = false;
	private long activityType;
	private boolean hasActivityType = false;
	private ArrayList<ProductItem> mapxData;
	private boolean hasMapxData = false;
	
	@Override
	public BaseEntity asBase() { return self(); }
	@Override
	public void reset() {
		data = null;
		hasData = false;
		activityType = 0;
		hasActivityType = false;
		mapxData = null;
		hasMapxData = false;
	}
	/**
	 * Makes sure data exists and has its recommend products ensured, then returns this; hasData is
	 * not touched.
	 */
	public ActivityContent self() {
		if(this.data == null) {
			this.data = new ActivityContentData();
			this.data.ensureRecommendProducts();
		} else {
			this.data.ensureRecommendProducts();
		}
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		try { if(hasData && data != null) obj.put("data", data.toJson()); } catch(JSONException ignore) { }
		try { if(hasActivityType) obj.put("activity_type", activityType); } catch(JSONException ignore) { }
		try { if(hasMapxData) obj.put("mapx_data", listToJson(mapxData)); } catch(JSONException ignore) { }
		return obj;
	}
	
	@Override
	public void fromJson(JSONObject jobj, boolean nested) {
		if(nested) super.parseBase(jobj);
		// If "data" holds an array instead of an object, getJSONObject throws, so data and hasData
		// stay as they were; the product list below can still read that same array.
		try { data = parseObject(jobj.getJSONObject("data"), ActivityContentData.class, nested, isNested()); hasData = true; } catch(JSONException e) { }
		try { activityType = jobj.getLong("activity_type"); hasActivityType = true; } catch(JSONException e) { }
		// without "mapx_data" the product list is read from "data"
		try { mapxData = parseList(jobj.getJSONArray(jobj.has("mapx_data") ? "mapx_data" : "data"), ProductItem.class, nested, isNested()); hasMapxData = true; } catch(JSONException e) { }
	}
	
	public ActivityContentData getData() { return data; }
	public long getActivityType() { return activityType; }
	public ArrayList<ProductItem> getMapxData() { return mapxData; }
	
	@Override
	public String toString() {
		StringBuilder strb = new StringBuilder("=== class ActivityContent ===\n");
		if(data != null && hasData) {
			strb.append("--- the class ActivityContentData begin ---\n").append(data.toString()+"\n").append("--- the class ActivityContentData end -----\n");
		}
		if(hasActivityType) strb.append("activity_type: " + activityType + "\n");
		if(hasMapxData && mapxData != null) {
			strb.append("mapx_data<class Product> size: " + mapxData.size() + "\n");
			if(mapxData.size() > 0) {
				strb.append("--- the first Product begin ---\n").append(mapxData.get(0).toString()+"\n").append("--- the first Product end -----\n");
			}
		}
		// trim drops the final newline, so the text ends on the last value.
		return strb.toString().trim();
	}
	
}
