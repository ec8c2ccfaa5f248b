/*
 * Holds one subcategory under a brand category, with the same keys as BrandCategory minus the
 * subcategory list, converting to and from JSON. Each field pairs with a flag that fromJson sets
 * only when the key reads without a JSONException, and reset clears it. toJson and toString emit a
 * key only when its flag is set. Only taobaoCid and taobaoTitle have getters, so the other values
 * are reachable only through toJson or toString.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandSubCategory extends YkBase {

	private static final long		serialVersionUID		= -6489942771205024812L;
													
	private long					taobaoCid;
	private String						taobaoTitle;
	private long					brandId;
	private long					taobaoParentCid;
	private long					taobaoSortOrder;
	private String						taobaoType;
	private String						queryString;

	/**
	 * These flags let a value of 0 or an empty string that was read from JSON be written back,
	 * while fields that were never read are left out of the output.
	 */
	private boolean				taobaoCidSet			= false;
	private boolean				taobaoTitleSet			= false;
	private boolean				brandIdSet				= false;
	private boolean				taobaoParentCidSet			= false;
	private boolean				taobaoSortOrderSet			= false;
	private boolean				taobaoTypeSet			= false;
	private boolean				queryStringSet			= false;

	@Override
	public BaseEntity asBase() {
		return this.self();
	}
	
	/**
	 * Restores defaults and clears every flag, so a toJson call that follows returns an empty
	 * object.
	 */
	@Override
	public void reset() {
		taobaoCid = 0L;
		taobaoCidSet = false;
		taobaoTitle = DEFAULT_STRING;
		taobaoTitleSet = false;
		brandId = 0L;
		brandIdSet = false;
		taobaoParentCid = 0L;
		taobaoParentCidSet = false;
		taobaoSortOrder = 0L;
		taobaoSortOrderSet = false;
		taobaoType = DEFAULT_STRING;
		taobaoTypeSet = false;
		queryString = DEFAULT_STRING;
		queryStringSet = false;
	}

	public BrandSubCategory self() {
		return this;
	}
	
	/**
	 * Keys are written in declaration order, each in its own try, so one failure is skipped
	 * silently without dropping the rest.
	 */
	@Override
	public JSONObject toJson() {
		JSONObject jsonobj = new JSONObject();

		try {
			if (taobaoCidSet)
				jsonobj.put("taobao_cid", taobaoCid);
		} catch (JSONException e) {
		}
		try {
			if (taobaoTitleSet)
				jsonobj.put("taobao_title", taobaoTitle);
		} catch (JSONException e) {
		}
		try {
			if (brandIdSet)
				jsonobj.put("brand_id", brandId);
		} catch (JSONException e) {
		}
		try {
			if (taobaoParentCidSet)
				jsonobj.put("taobao_parent_cid", taobaoParentCid);
		} catch (JSONException e) {
		}
		try {
			if (taobaoSortOrderSet)
				jsonobj.put("taobao_sort_order", taobaoSortOrder);
		} catch (JSONException e) {
		}
		try {
			if (taobaoTypeSet)
				jsonobj.put("taobao_type", taobaoType);
		} catch (JSONException e) {
		}
		try {
			if (queryStringSet)
				jsonobj.put("query_string", queryString);
		} catch (JSONException e) {
		}

		return jsonobj;

	}

	/**
	 * Fields are not cleared before parsing, so keys absent from jsonobj keep whatever values and
	 * flags the object already had; calling reset beforehand gives a fresh read.
	 */
	@Override
	public void fromJson(JSONObject jsonobj, boolean nested) {
		
		if (nested) {
			super.parseBase(jsonobj);
		}

		try {
			taobaoCid = jsonobj.getLong("taobao_cid");
			taobaoCidSet = true;
		} catch (JSONException e) {
		}

		try {
			taobaoTitle = jsonobj.getString("taobao_title");
			taobaoTitleSet = true;
		} catch (JSONException e) {
		}

		try {
			// A fractional number is truncated by getLong, e.g. 12.9 gives 12.
			brandId = jsonobj.getLong("brand_id");
			this.brandIdSet = true;
		} catch (JSONException e) {
		}

		try {
			taobaoParentCid = jsonobj.getLong("taobao_parent_cid");
			taobaoParentCidSet = true;
		} catch (JSONException e) {
		}

		try {
			taobaoSortOrder = jsonobj.getLong("taobao_sort_order");
			taobaoSortOrderSet = true;
		} catch (JSONException e) {
		}

		try {
			taobaoType = jsonobj.getString("taobao_type");
			taobaoTypeSet = true;
		} catch (JSONException e) {
		}

		try {
			queryString = jsonobj.getString("query_string");
			queryStringSet = true;
		} catch (JSONException e) {
		}

	}

	
	
	// getter --------------------------------------------------------------

	public long getTaobaoCid() {
		return this.taobaoCid;
	}

	public String getTaobaoTitle() {
		return this.taobaoTitle;
	}
	
	@Override
	public String toString() {

		// Null strings are left out even when flagged, and trim drops the last newline.
		StringBuilder sb = new StringBuilder();
		sb.append("=== class BrandSubCategory ===\n");

		if (taobaoCidSet)
			sb.append("taobao_cid: " + taobaoCid + "\n");
		if (taobaoTitleSet && taobaoTitle != null)
			sb.append("taobao_title: " + taobaoTitle + "\n");
		if (brandIdSet)
			sb.append("brand_id: " + brandId + "\n");
		if (taobaoParentCidSet)
			sb.append("taobao_parent_cid: " + taobaoParentCid + "\n");
		if (taobaoSortOrderSet)
			sb.append("taobao_sort_order: " + taobaoSortOrder + "\n");
		if (taobaoTypeSet && taobaoType != null)
			sb.append("taobao_type: " + taobaoType + "\n");
		if (queryStringSet && queryString != null)
			sb.append("query_string: " + queryString + "\n");

		return sb.toString().trim();
	}

}
