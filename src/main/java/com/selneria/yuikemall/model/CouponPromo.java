/*
 * Holds a list of promotion items and a default promotion id, and converts both to and from JSON.
 * Has-flags make sure that only parsed fields are emitted. Each list element is a CouponPromoItem,
 * parsed in the same root and nesting context as this object.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponPromo extends YkBase {
	private static final long serialVersionUID = 7161571026073791752L;
	
	private long defaultPromoId;
	private boolean hasDefaultPromoId = false;
	private ArrayList<CouponPromoItem> list;
	private boolean hasList = false;
	
	@Override
	public BaseEntity asBase() {
		return self();
	}

	@Override
	public void reset() {
		defaultPromoId = 0L;
		hasDefaultPromoId = false;
		list = null;
		hasList = false;
	}
	
	public CouponPromo self() {
		return this;
	}
	
	@Override
	public JSONObject toJson() {

		JSONObject json = new JSONObject();
		try {
			if(hasDefaultPromoId) {
				json.put("default_promo_id", defaultPromoId);
			}
		} catch (JSONException e) {
		}
		try {
			if(hasList) {
				json.put("list", listToJson(list));
			}
		} catch (JSONException e) {
		}

		return json;
	}
	
	@Override
	public void fromJson(JSONObject json, boolean isRoot) {
		if(isRoot) {
			super.parseBase(json);
		}

		try {
			defaultPromoId = json.getLong("default_promo_id");
			hasDefaultPromoId = true;
		} catch (JSONException e) {
		}
		try {
			// If list is missing or not a JSON array, the previous list and its flag are kept
			// unchanged.
			list = parseList(json.getJSONArray("list"), CouponPromoItem.class, isRoot, isNested());
			hasList = true;
		} catch (JSONException e) {
		}
		
	}
	

	public long getDefaultPromoId() {
		return defaultPromoId;
	}


	public ArrayList<CouponPromoItem> getList() {
		return list;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("=== class CouponPromo ===\n");
		if(hasDefaultPromoId) {
			result.append("default_promo_id: " + defaultPromoId + "\n");
		}
		if(hasList) {
			if(list!=null) {
				// The printed labels say CouponPromok, matching the header
				// CouponPromoItem.toString writes; only the size and the first item are shown.
				result.append("list<class CouponPromok> size: " + list.size() + "\n");
				if(list.size()>0) {
					result.append("--- the first CouponPromok begin ---\n");
					result.append(list.get(0).toString() + "\n");
					result.append("--- the first CouponPromok end -----\n");
				}
			}
		}
		
		return result.toString().trim();
	}
	
	

}
