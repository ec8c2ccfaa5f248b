/*
 * Holds one brand category as read from and written back to JSON, along with its list of
 * subcategories parsed into BrandSubCategory objects. Each value has a companion boolean flag.
 * fromJson sets a flag only when its key was read without a JSONException, and reset clears every
 * flag. toJson and toString emit a key only when its flag is set. This lets a caller tell a key
 * that was absent from one that held zero or an empty string.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandCategory extends YkBase {

	private static final long		serialVersionUID		= 1941037533759308531L;
											
	/**
	 * Null until fromJson reads a "sub_categories" array; subCategoriesSet records whether that
	 * happened.
	 */
	private ArrayList<BrandSubCategory>	subCategories;
											
	private long						taobaoCid;
	private String							taobaoTitle;
	private long						brandId;
	private long						taobaoParentCid;
	private long						taobaoSortOrder;
	private String							taobaoType;
	private String							queryString;

	/**
	 * Each ...Set flag records whether its field came from JSON. All start false, only fromJson
	 * turns them true, and reset turns them back.
	 */
	private boolean					subCategoriesSet		= false;
	private boolean					taobaoCidSet			= false;
	private boolean					taobaoTitleSet			= false;
	private boolean					brandIdSet				= false;
	private boolean					taobaoParentCidSet			= false;
	private boolean					taobaoSortOrderSet			= false;
	private boolean					taobaoTypeSet			= false;
	private boolean					queryStringSet			= false;
	
	@Override
	public BaseEntity asBase() {
		return this.self();
	}
	
	/**
	 * Returns every field to its default and clears every flag, so a toJson call right after this
	 * yields an empty object.
	 */
	@Override
	public void reset() {
		subCategories = null;
		subCategoriesSet = false;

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
	
	public BrandCategory self() {
		return this;
	}
	
	/**
	 * Each key is put in its own try so that a failure on one field does not stop the rest from
	 * being written; such failures are dropped silently.
	 */
	@Override
	public JSONObject toJson() {
		JSONObject jsonobj = new JSONObject();

		try {
			if (subCategoriesSet)
				jsonobj.put("sub_categories", listToJson(subCategories));
		} catch (JSONException e) {
		}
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
	 * Reads each key on its own. A missing or wrongly typed key throws JSONException, which leaves
	 * that field and its flag as they were. The object is not cleared first, so absent keys keep
	 * earlier values. Base fields are parsed only when nested is true.
	 */
	@Override
	public void fromJson(JSONObject jsonobj, boolean nested) {
		
		if (nested) {
			super.parseBase(jsonobj);
		}

		try {
			// Both the caller's nested flag and this object's isNested() are handed to parseList
			// along with BrandSubCategory.class.
			subCategories = YkBase.parseList(
					jsonobj.getJSONArray("sub_categories"),
					BrandSubCategory.class, nested, isNested());
			subCategoriesSet = true;
		} catch (JSONException e) {
		}

		try {
			// getLong also converts numeric strings, e.g. "42" gives 42L, while a value such as
			// "abc" throws and leaves taobaoCidSet false.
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
			brandId = jsonobj.getLong("brand_id");
			brandIdSet = true;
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

	public ArrayList<BrandSubCategory> getSubCategories() {
		return this.subCategories;
	}

	public long getTaobaoCid() {
		return this.taobaoCid;
	}

	public String getTaobaoTitle() {
		return this.taobaoTitle;
	}
	
	@Override
	public String toString() {

		// Null strings are skipped even when flagged, the subcategory list shows only its size and
		// first element, and trim drops the final newline.
		StringBuilder sb = new StringBuilder();
		sb.append("=== class BrandCategory ===\n");

		if (subCategoriesSet && subCategories != null) {
			sb.append("sub_categories<class BrandSubCategory> size: " + subCategories.size() + "\n");
			if (subCategories.size() > 0) {
				sb.append("--- the first BrandSubCategory begin ---\n");
				sb.append(subCategories.get(0).toString() + "\n");
				sb.append("--- the first BrandSubCategory end -----\n");
			}
		}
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
