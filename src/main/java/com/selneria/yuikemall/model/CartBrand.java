/*
 * Holds one brand's group within a cart, meaning the brand's id, title and type together with its
 * list of Sku entries, converted to and from JSON. Each field has a flag that fromJson sets only
 * on a successful read and reset clears. toJson and toString include only flagged keys.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CartBrand extends YkBase {

	private static final long		serialVersionUID	= 6422209029787995624L;

	private long						brandId;
	private String						brandTitle;
	private long						brandType;
	private ArrayList<Sku>				skus;

	/**
	 * Public and not part of reset, toJson or fromJson, so it keeps its value across those calls.
	 */
	public boolean					selected;

	private boolean				brandIdSet			= false;
	private boolean				brandTitleSet		= false;
	private boolean				brandTypeSet		= false;
	private boolean				skusSet				= false;
	
	@Override
	public BaseEntity asBase() {
		return this.self();
	}
	
	@Override
	public void reset() {
		brandId = 0L;
		brandIdSet = false;
		brandTitle = DEFAULT_STRING;
		brandTitleSet = false;
		brandType = 0L;
		brandTypeSet = false;
		skus = null;
		skusSet = false;
	}

	public CartBrand self() {
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonobj = new JSONObject();

		try {
			if (brandIdSet)
				jsonobj.put("brand_id", brandId);
		} catch (JSONException e) {
		}
		try {
			if (brandTitleSet)
				jsonobj.put("brand_title", brandTitle);
		} catch (JSONException e) {
		}
		try {
			if (brandTypeSet)
				jsonobj.put("brand_type", brandType);
		} catch (JSONException e) {
		}
		try {
			if (skusSet)
				jsonobj.put("skus", listToJson(skus));
		} catch (JSONException e) {
		}

		return jsonobj;

	}

	/**
	 * Base fields are parsed only when nested is true. Any key that is missing or of the wrong
	 * type is skipped, and its field keeps its earlier value.
	 */
	@Override
	public void fromJson(JSONObject jsonobj, boolean nested) {
		
		if (nested) {
			super.parseBase(jsonobj);
		}

		try {
			brandId = jsonobj.getLong("brand_id");
			brandIdSet = true;
		} catch (JSONException e) {
		}

		try {
			brandTitle = jsonobj.getString("brand_title");
			brandTitleSet = true;
		} catch (JSONException e) {
		}

		try {
			// Stored as a plain long, with no mapping of its values in this class.
			brandType = jsonobj.getLong("brand_type");
			brandTypeSet = true;
		} catch (JSONException e) {
		}

		try {
			// The nested flag and isNested() both go to parseList along with Sku.class.
			skus = YkBase.parseList(jsonobj.getJSONArray("skus"),
					Sku.class, nested, isNested());
			skusSet = true;
		} catch (JSONException e) {
		}
	}

	
	
	
	// getter ----------------------------------------------------

	public long getBrandId() {
		return this.brandId;
	}

	public String getBrandTitle() {
		return this.brandTitle;
	}

	public ArrayList<Sku> getSkus() {
		return this.skus;
	}
	
	@Override
	public String toString() {

		// Null titles are skipped even when flagged; skus is shown as its size and first entry,
		// and trim removes the final newline.
		StringBuilder sb = new StringBuilder();
		sb.append("=== class CartBrand ===\n");

		if (brandIdSet)
			sb.append("brand_id: " + brandId + "\n");
		if (brandTitleSet && brandTitle != null)
			sb.append("brand_title: " + brandTitle + "\n");
		if (brandTypeSet)
			sb.append("brand_type: " + brandType + "\n");
		if (skusSet && skus != null) {
			sb.append("skus<class Sku> size: " + skus.size() + "\n");
			if (skus.size() > 0) {
				sb.append("--- the first Sku begin ---\n");
				sb.append(skus.get(0).toString() + "\n");
				sb.append("--- the first Sku end -----\n");
			}
		}

		return sb.toString().trim();
	}

}
