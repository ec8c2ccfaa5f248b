/*
 * Holds a stay interval and an ArrayList of Ad under the keys stay_interval and items, each with a
 * has-flag. Values enter through fromJson or the setters, both of which raise the flags. Only
 * flagged fields reach toJson and toString.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerInfo extends YkBase {

	private static final long serialVersionUID = 6858204894882064750L;
	
	private long stayInterval;
	private boolean hasStayInterval = false;
	private ArrayList<Ad> items;
	private boolean hasItems = false;

	@Override
	public BaseEntity asBase() {
		return getSelf();
	}
	
	@Override
	public void reset() {
		stayInterval = 0L;
		hasStayInterval = false;
		items = null;
		hasItems = false;
	}

	public BannerInfo() {
	}
	
	public BannerInfo getSelf() {
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject item = new JSONObject();
		try {
			if (hasStayInterval) {
				item.put("stay_interval", stayInterval);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasItems) {
				item.put("items", listToJson(items));
			}
		} catch (JSONException e) {
		}
		return item;
	}

	@Override
	public void fromJson(JSONObject json, boolean cached) {
		if (cached) {
			super.parseBase(json);
		}
		try {
			stayInterval = json.getLong("stay_interval");
			hasStayInterval = true;
		} catch (JSONException e) {
		}
		try {
			// A missing or non-array items key makes getJSONArray throw, leaving items and
			// hasItems as they were.
			items = YkBase.parseList(json.getJSONArray("items"), Ad.class, cached, isNested());
			hasItems = true;
		} catch (JSONException e) {
		}
	}

	public long getStayInterval() {
		return stayInterval;
	}

	public void setStayInterval(long stayInterval) {
		this.stayInterval = stayInterval;
		hasStayInterval = true;
	}

	public ArrayList<Ad> getItems() {
		return items;
	}

	/**
	 * Stores the caller's list itself, so later changes to it show through getItems and toJson.
	 * Passing null still raises hasItems, and toString then skips the field.
	 */
	public void setItems(ArrayList<Ad> items) {
		this.items = items;
		hasItems = true;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("=== class Ads ===\n");
		if (hasStayInterval) {
			sb.append("stay_interval: " + stayInterval + "\n");
		}
		if (hasItems) {
			if (items != null) {
				sb.append("items<class Ad> size: " + items.size() + "\n");
				if (items.size() > 0) {
					sb.append("--- the first Ad begin ---\n");
					sb.append(items.get(0).toString() + "\n");
					sb.append("--- the first Ad end -----\n");
				}
			}
		}
		return sb.toString().trim();
	}
}
