/*
 * Holds one page of coupons together with the next and previous cursors that bound it, each field
 * paired with a has-flag. fromJson reads each key in its own try, so a missing or mistyped key
 * leaves that field and its flag untouched while the rest still parse. toJson emits only flagged
 * keys, so a parse followed by toJson reproduces just the keys that were present.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponList extends YkBase {
	private static final long serialVersionUID = 1008448078244552258L;
	private long nextCursor;
	/**
	 * Tells a cursor of 0 that came from JSON apart from the 0 left by reset.
	 */
	private boolean hasNextCursor = false;
	private long previousCursor;
	private boolean hasPreviousCursor = false;
	private ArrayList<Coupon> coupons;
	private boolean hasCoupons = false;

	@Override
	public BaseEntity asBase() { return self(); }
	@Override
	public void reset() {
		nextCursor = 0;
		hasNextCursor = false;
		previousCursor = 0;
		hasPreviousCursor = false;
		coupons = null;
		hasCoupons = false;
	}
	public CouponList self() { return this; }
	
	@Override
	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		try { if(hasNextCursor) obj.put("next_cursor", nextCursor); } catch(JSONException ignore) { }
		try { if(hasPreviousCursor) obj.put("previous_cursor", previousCursor); } catch(JSONException ignore) { }
		try { if(hasCoupons) obj.put("coupons", listToJson(coupons)); } catch(JSONException ignore) { }
		return obj;
	}
	
	@Override
	public void fromJson(JSONObject jobj, boolean nested) {
		if(nested) super.parseBase(jobj);
		// A missing key or non-numeric text makes getLong throw, and the cursor keeps its previous
		// value with its flag unchanged.
		try { nextCursor = jobj.getLong("next_cursor"); hasNextCursor = true; } catch(JSONException e) { }
		try { previousCursor = jobj.getLong("previous_cursor"); hasPreviousCursor = true; } catch(JSONException e) { }
        try { coupons = parseList(jobj.getJSONArray("coupons"), Coupon.class, nested, isNested()); hasCoupons = true; } catch(JSONException e) { }
	}
	
	public long getNextCursor() { return nextCursor; }

	public ArrayList<Coupon> getCoupons() { return coupons; }
	
	@Override
	public String toString() {
		StringBuilder strb = new StringBuilder("=== class Couponlist ===\n");
		if(hasNextCursor) strb.append("next_cursor: " + nextCursor + "\n");
		if(hasPreviousCursor) strb.append("previous_cursor: " + previousCursor + "\n");
		// Prints the list size and then only the first coupon.
		if(hasCoupons && coupons != null) {
			strb.append("coupons<class Coupon> size: " + coupons.size() + "\n");
			if(coupons.size() > 0) {
				strb.append("--- the first Coupon begin ---\n").append(coupons.get(0).toString()+"\n").append("--- the first Coupon end -----\n");
			}
		}
		return strb.toString().trim();
	}
	
}
