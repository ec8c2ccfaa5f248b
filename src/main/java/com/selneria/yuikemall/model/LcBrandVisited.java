/*
 * Holds three long values (visit count, last visit time and brand id) with assigned flags,
 * converted to and from a JSONObject under visited_count, lastvisited_time and brand_id. Setters
 * and fromJson raise the flags, reset clears them, and toJson and toString emit only flagged
 * fields. The public brand field is not read or written by any of these methods.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LcBrandVisited extends YkBase {
	private static final long serialVersionUID = -7910586053171740125L;

	private long visitedCount;
	private long lastVisitedTime;
	private long brandId;

	@Override
	public BaseEntity asBase() {
		return getSelf();
	}

	@Override
	public void reset() {
		visitedCountSet = false;
		visitedCount = 0;
		lastVisitedTimeSet = false;
		lastVisitedTime = 0;
		brandIdSet = false;
		brandId = 0;
	}

	public LcBrandVisited() {
	}

	public LcBrandVisited getSelf() {
		return this;
	}

	// whether each field has been assigned
	private boolean visitedCountSet = false;
	private boolean lastVisitedTimeSet = false;
	private boolean brandIdSet = false;

	@Override
	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		if (visitedCountSet) {
			try {
				obj.put("visited_count", visitedCount);
			} catch (JSONException e) {
			}
		}
		// The key is lastvisited_time, with no underscore between last and visited. fromJson reads
		// the same spelling, so the two stay in step.
		if (lastVisitedTimeSet) {
			try {
				obj.put("lastvisited_time", lastVisitedTime);
			} catch (JSONException e) {
			}
		}
		if (brandIdSet) {
			try {
				obj.put("brand_id", brandId);
			} catch (JSONException e) {
			}
		}
		return obj;
	}

	@Override
	public void fromJson(JSONObject obj, boolean isHttp) {
		if (isHttp) {
			super.parseBase(obj);
		}
		// A getLong failure, such as a missing key, leaves that field and its flag untouched while
		// the others are still read.
		try {
			visitedCount = obj.getLong("visited_count");
			visitedCountSet = true;
		} catch (JSONException e) {
		}
		try {
			lastVisitedTime = obj.getLong("lastvisited_time");
			lastVisitedTimeSet = true;
		} catch (JSONException e) {
		}
		try {
			brandId = obj.getLong("brand_id");
			brandIdSet = true;
		} catch (JSONException e) {
		}
	}

	public long getVisitedCount() {
		return visitedCount;
	}

	public void setVisitedCount(long visitedCount) {
		this.visitedCount = visitedCount;
		this.visitedCountSet = true;
	}

	public void setLastVisitedTime(long lastVisitedTime) {
		this.lastVisitedTime = lastVisitedTime;
		this.lastVisitedTimeSet = true;
	}

	public long getBrandId() {
		return brandId;
	}

	public void setBrandId(long brandId) {
		this.brandId = brandId;
		this.brandIdSet = true;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(128);
		sb.append("=== class LcBrandVisited ===");
		sb.append("\n");
		if (visitedCountSet) {
			sb.append("visited_count" + ": " + visitedCount);
			sb.append("\n");
		}
		if (lastVisitedTimeSet) {
			sb.append("lastvisited_time" + ": " + lastVisitedTime);
			sb.append("\n");
		}
		if (brandIdSet) {
			sb.append("brand_id" + ": " + brandId);
			sb.append("\n");
		}
		return sb.toString().trim();
	}

	/**
	 * This field is not part of the JSON form or of reset, so it survives reset and is lost in a
	 * toJson/fromJson round trip.
	 */
	public Brand brand = null;
}
