/*
 * Holds one page of activity results with a forward cursor, a backward cursor and a result count,
 * and converts it to and from JSON. Each value has a has-flag beside it. fromJson sets a flag only
 * when its key parses, toJson and toString emit only flagged values, and reset clears both the
 * value and the flag. The activities array becomes ActivityInfo objects through the shared
 * parseList helper, which passes this object's nested setting down to each element.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

// 返回结果
//
// 属性列表：
// next_cursor  | 下页游标
// previous_cursor | 上页游标
// activities | 返回的活动结果集合
// activities_count | 返回的结果条数
public class ActivityList extends YkBase {
	
	private static final long serialVersionUID = 6598996769927576415L;
	/**
	 * Each has-flag records whether its key was actually read, so a cursor of 0 sent by the server
	 * can be told apart from an absent one.
	 */
	private long nextCursor; private boolean hasNextCursor = false;
	private long previousCursor; private boolean hasPreviousCursor = false;
	private ArrayList<ActivityInfo> activities; private boolean hasActivities = false;
	private long activitiesCount; private boolean hasActivitiesCount = false;
	
	@Override
	public BaseEntity asBase() {
		return asActivityList();
	}
	
	@Override
	public void reset() {
		nextCursor = 0; hasNextCursor = false;
		previousCursor = 0; hasPreviousCursor = false;
		activities = null; hasActivities = false;
		activitiesCount = 0; hasActivitiesCount = false;
	}
	
	public ActivityList asActivityList() {
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try { if (hasNextCursor) { json.put("next_cursor", nextCursor); } } catch (JSONException e) { }
		try { if (hasPreviousCursor) { json.put("previous_cursor", previousCursor); } } catch (JSONException e) { }
		try { if (hasActivities) { json.put("activities", listToJson(activities)); } } catch (JSONException e) { }
		try { if (hasActivitiesCount) { json.put("activities_count", activitiesCount); } } catch (JSONException e) { }
		return json;
	}
	
	@Override
	public void fromJson(JSONObject json, boolean parseBase) {
		if (parseBase) { super.parseBase(json); }
		try { nextCursor = json.getLong("next_cursor"); hasNextCursor = true; } catch (JSONException e) { }
		try { previousCursor = json.getLong("previous_cursor"); hasPreviousCursor = true; } catch (JSONException e) { }
		// If the array is missing, or a later element is not an object after a leading object, the
		// JSONException is swallowed and activities and hasActivities keep their earlier values.
		try { activities = parseList(json.getJSONArray("activities"), ActivityInfo.class, parseBase, isNested()); hasActivities = true; } catch (JSONException e) { }
		try { activitiesCount = json.getLong("activities_count"); hasActivitiesCount = true; } catch (JSONException e) { }
	}

	public long getNextCursor() {
		return nextCursor;
	}

	public ArrayList<ActivityInfo> getActivities() {
		return activities;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("=== class Activitylist ===\n");
		if (hasNextCursor) { sb.append("next_cursor: " + nextCursor + "\n"); }
		if (hasPreviousCursor) { sb.append("previous_cursor: " + previousCursor + "\n"); }
		// Only the size and the first element are printed, so a large page stays short; trim drops
		// the final newline.
		if (hasActivities && activities != null) {
			sb.append("activities<class Activityx> size: " + activities.size() + "\n");

			if (activities.size() > 0) {
				sb.append("--- the first Activityx begin ---\n");
				sb.append(activities.get(0).toString() + "\n");
				sb.append("--- the first Activityx end -----\n");
			}
		}
		if (hasActivitiesCount) { sb.append("activities_count: " + activitiesCount + "\n"); }
		return sb.toString().trim();
	}
}
