/*
 * Wraps a titled and subtitled list of BrandGroup entries parsed from the group_list key. It
 * follows the same flagged-field pattern as its elements. fromJson sets a field and its flag only
 * when the key parses, toJson emits the flagged fields, and toString summarises the list by its
 * size and first element. mergeFrom overlays another wrapper's present fields onto this one.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandGroupWrap extends YkBase {
	private static final long serialVersionUID = -2688314872258521651L;

	@Override
	public BaseEntity asBase() {
		return self();
	}

	@Override
	public void reset() {
		groupList = null;
		hasGroupList = false;
		subTitle = DEFAULT_STRING;
		hasSubTitle = false;
		title = DEFAULT_STRING;
		hasTitle = false;
	}

	public BrandGroupWrap self() {
		return this;
	}

	@SuppressWarnings("unused")
	@Override
	public JSONObject toJson() {
		JSONObject j = new JSONObject();
		try {
			if (hasGroupList)
				j.put("group_list", listToJson(groupList));
		}
		catch (JSONException e) {}
		try {
			if (hasSubTitle)
				j.put("sub_title", subTitle);
		}
		catch (JSONException e) {}
		try {
			if (hasTitle)
				j.put("title", title);
		}
		catch (JSONException e) {}
		return j;
	}

	/**
	 * Copies only the fields the other wrapper has flagged and leaves the rest of this one
	 * unchanged; a null argument or this same object returns this untouched. The argument is cast
	 * without a check, so any other BaseEntity subtype throws ClassCastException. groupList is
	 * assigned by reference, so both wrappers then share one list.
	 */
	public BrandGroupWrap mergeFrom(BaseEntity other) {
		if (other != null && this != other) {
			BrandGroupWrap second = (BrandGroupWrap) other;
			if (second.hasGroupList) {
				this.groupList = second.groupList;
				hasGroupList = true;
			}
			if (second.hasSubTitle) {
				this.subTitle = second.subTitle;
				hasSubTitle = true;
			}
			if (second.hasTitle) {
				this.title = second.title;
				hasTitle = true;
			}
		}
		return this;
	}

	@SuppressWarnings("unused")
	@Override
	public void fromJson(JSONObject j, boolean withBase) {
		if (withBase)
			super.parseBase(j);
		try {
			// The whole list is skipped if group_list is missing or not an array, which leaves
			// groupList and its flag unchanged.
			groupList = parseList(j.getJSONArray("group_list"), BrandGroup.class, withBase, isNested());
			hasGroupList = true;
		}
		catch (JSONException e) {}
		try {
			subTitle = j.getString("sub_title");
			hasSubTitle = true;
		}
		catch (JSONException e) {}
		try {
			title = j.getString("title");
			hasTitle = true;
		}
		catch (JSONException e) {}
	}

	
	private ArrayList<BrandGroup> groupList;
	private boolean hasGroupList = false;
	private String subTitle;
	private boolean hasSubTitle = false;
	private String title;
	private boolean hasTitle = false;

	public ArrayList<BrandGroup> getGroupList() {
		return groupList;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("=== class GmBrGroupWrap ===\n");
		if (hasGroupList && groupList != null) {
			sb.append("group_list<class GmBrGroup> size: " + groupList.size() + "\n");
			if (groupList.size() > 0) {
				sb.append("--- the first GmBrGroup begin ---\n");
				sb.append(groupList.get(0).toString() + "\n");
				sb.append("--- the first GmBrGroup end -----\n");
			}
		}
		if (hasSubTitle && subTitle != null)
			sb.append("sub_title: " + subTitle + "\n");
		if (hasTitle && title != null)
			sb.append("title: " + title + "\n");
		return sb.toString().trim();
	}

}
