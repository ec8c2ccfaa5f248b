/*
 * Holds a shopping cart as a count plus groups of entries, each group parsed into a CartBrand, and
 * converts it to and from JSON. Flags track which fields were read, so toJson writes back only
 * keys that were present in the parsed input.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Cart extends YkBase {

	private static final long		serialVersionUID	= 2834033517623970483L;

	private long						cartsCount;
	private ArrayList<CartBrand>		cartGroups;

	/**
	 * Public and outside the JSON mapping: reset, toJson and fromJson never touch it, so its value
	 * survives a reset.
	 */
	public boolean					selected;

	private boolean				cartsCountSet		= false;
	private boolean				cartGroupsSet		= false;

	@Override
	public BaseEntity asBase() {
		return this.self();
	}
	
	@Override
	public void reset() {
		cartsCount = 0L;
		cartsCountSet = false;
		cartGroups = null;
		cartGroupsSet = false;
	}
	
	public Cart self() {
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonobj = new JSONObject();

		try {
			if (cartsCountSet)
				jsonobj.put("carts_count", cartsCount);
		} catch (JSONException e) {
		}
		try {
			if (cartGroupsSet)
				jsonobj.put("cart_groups", listToJson(cartGroups));
		} catch (JSONException e) {
		}

		return jsonobj;

	}

	@Override
	public void fromJson(JSONObject jsonobj, boolean nested) {
		
		if (nested) {
			super.parseBase(jsonobj);
		}

		try {
			cartsCount = jsonobj.getLong("carts_count");
			cartsCountSet = true;
		} catch (JSONException e) {
		}

		try {
			// Each element of "cart_groups" is handed to parseList as CartBrand.class together
			// with both nested flags. A missing key leaves cartGroups and cartGroupsSet unchanged.
			cartGroups = YkBase.parseList(
					jsonobj.getJSONArray("cart_groups"), CartBrand.class,
					nested, isNested());
			cartGroupsSet = true;
		} catch (JSONException e) {
		}
	}

	
	
	// getter ----------------------------------------------------
	
	public long getCartsCount() {
		return this.cartsCount;
	}

	public ArrayList<CartBrand> getCartGroups() {
		return this.cartGroups;
	}
	
	@Override
	public String toString() {

		// The groups are shown as their count plus the first CartBrand, whose own toString prints
		// only its first Sku.
		StringBuilder sb = new StringBuilder();
		sb.append("=== class Cart ===\n");

		if (cartsCountSet)
			sb.append("carts_count: " + cartsCount + "\n");
		if (cartGroupsSet && cartGroups != null) {
			sb.append("cart_groups<class CartBrand> size: "
					+ cartGroups.size() + "\n");
			if (cartGroups.size() > 0) {
				sb.append("--- the first CartBrand begin ---\n");
				sb.append(cartGroups.get(0).toString() + "\n");
				sb.append("--- the first CartBrand end -----\n");
			}
		}

		return sb.toString().trim();
	}

}
