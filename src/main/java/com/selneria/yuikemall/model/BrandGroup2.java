/*
 * Holds a named group of brands with a picture URL and an expand flag, converting it to and from
 * JSON. Each field has a flag that fromJson sets on a successful read and reset clears. toJson and
 * toString check that flag before emitting the key. The expand flag is read tolerantly, accepting
 * a boolean, a number or any other value passed to TruthParser.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandGroup2 extends YkBase {

	private static final long	serialVersionUID	= 3299489960507913410L;

	private String						groupName;
	private String						groupPicUrl;
	/**
	 * Boxed Boolean; getGroupIsExpand maps a null value to false.
	 */
	private Boolean						groupIsExpand;
	private ArrayList<Brand>				items;

	private boolean					groupNameSet			= false;
	private boolean					groupPicUrlSet			= false;
	private boolean					groupIsExpandSet		= false;
	private boolean					itemsSet				= false;

	@Override
	public BaseEntity asBase() {
		return this.self();
	}
	
	@Override
	public void reset() {
		groupName = DEFAULT_STRING;
		groupNameSet = false;
		groupPicUrl = DEFAULT_STRING;
		groupPicUrlSet = false;
		groupIsExpand = DEFAULT_BOOLEAN;
		groupIsExpandSet = false;
		items = null;
		itemsSet = false;
	}
	
	public BrandGroup2 self() {
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonobj = new JSONObject();

		try {
			if (groupNameSet)
				jsonobj.put("group_name", groupName);
		} catch (JSONException e) {
		}
		try {
			if (groupPicUrlSet)
				jsonobj.put("group_pic_url", groupPicUrl);
		} catch (JSONException e) {
		}
		try {
			if (groupIsExpandSet)
				jsonobj.put("group_is_expand", groupIsExpand);
		} catch (JSONException e) {
		}
		try {
			if (itemsSet)
				jsonobj.put("items", listToJson(items));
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
			groupName = jsonobj.getString("group_name");
			groupNameSet = true;
		} catch (JSONException e) {
		}

		try {
			groupPicUrl = jsonobj.getString("group_pic_url");
			groupPicUrlSet = true;
		} catch (JSONException e) {
		}

		// Three fallbacks, tried in order. First, a JSON boolean or a "true"/"false" string. Next,
		// a number, where anything above zero is true, e.g. 1 gives true while 0 or -3 give false.
		// Last, the value's string form is passed to TruthParser.isTruthy. If the key is absent,
		// get throws as well and the flag stays false.
		try {
			groupIsExpand = jsonobj.getBoolean("group_is_expand");
			groupIsExpandSet = true;
		} catch (JSONException e1) {
			try {
				groupIsExpand = jsonobj.getInt("group_is_expand") > 0 ? true : false;
				groupIsExpandSet = true;
			} catch (JSONException e2) {
				try {
					// Concatenating with "" turns any JSON value into its string form before it is
					// tested.
					groupIsExpand = TruthParser.isTruthy("" + jsonobj.get("group_is_expand"));
					groupIsExpandSet = true;
				} catch (JSONException e3) {
				}
			}
		}

		try {
			items = YkBase.parseList(jsonobj.getJSONArray("items"),
					Brand.class, nested, isNested());
			itemsSet = true;
		} catch (JSONException e) {
		}

	}

	
	
	// getter ----------------------------------------------------

	public String getGroupName() {
		return this.groupName;
	}

	public String getGroupPicUrl() {
		return this.groupPicUrl;
	}

	public Boolean getGroupIsExpand() {
		// Yields false rather than null when the stored value is null.
		return this.groupIsExpand == null ? false : this.groupIsExpand;
	}

	public ArrayList<Brand> getItems() {
		return this.items;
	}

	
	
	// toString -------------------------------------------------------

	@Override
	public String toString() {

		// The header line reads "=== class BrandGroup ===", and items is summarized as its size
		// plus the first Brand only.
		StringBuilder sb = new StringBuilder();
		sb.append("=== class BrandGroup ===\n");

		if (groupNameSet && groupName != null)
			sb.append("group_name: " + groupName + "\n");
		if (groupPicUrlSet && groupPicUrl != null)
			sb.append("group_pic_url: " + groupPicUrl + "\n");
		if (groupIsExpandSet && groupIsExpand != null)
			sb.append("group_is_expand: " + groupIsExpand + "\n");
		if (itemsSet && items != null) {
			sb.append("items<class Brand> size: " + items.size() + "\n");
			if (items.size() > 0) {
				sb.append("--- the first Brand begin ---\n");
				sb.append(items.get(0).toString() + "\n");
				sb.append("--- the first Brand end -----\n");
			}
		}

		return sb.toString().trim();
	}

}
