/*
 * Holds one page of users plus its next and previous cursors. fromJson reads the cursors as longs
 * and turns the users array into UserInfo objects through YkBase.parseList, toJson writes the list
 * back through listToJson, and has-flags decide which keys each direction includes. The users list
 * can also be replaced through setUsers, which sets its flag itself.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserList extends YkBase {
	
	private static final long serialVersionUID = 503210827796636997L;
	
	private long nextCursor;
	private long previousCursor;
	private ArrayList<UserInfo> users;
	
	private boolean hasNextCursor = false;
	private boolean hasPreviousCursor = false;
	private boolean hasUsers = false;
	
	@Override
	public BaseEntity asBase() {
		return self();
	}

	@Override
	public void reset() {
		
		nextCursor = 0;
		hasNextCursor = false;
		previousCursor = 0;
		hasPreviousCursor = false;
		users = null;
		hasUsers = false;
		
	}
	
	public UserList self() {
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {if (hasNextCursor) json.put("next_cursor", nextCursor);} catch (JSONException e) {}
		try {if (hasPreviousCursor) json.put("previous_cursor", previousCursor);} catch (JSONException e) {}
		try {if (hasUsers) json.put("users", listToJson(users));} catch (JSONException e) {}
		return json;
	}

	@Override
	public void fromJson(JSONObject json, boolean entityParseBase) {
		
		if (entityParseBase) super.parseBase(json);
		
		try {
			nextCursor = json.getLong("next_cursor");
			hasNextCursor = true;
		} catch (JSONException e) {
		}
		
		try {
			previousCursor = json.getLong("previous_cursor");
			hasPreviousCursor = true;
		} catch (JSONException e) {
		}
		
		// hasUsers becomes true only after both the array lookup and parseList succeed, so a users
		// value that is not an array leaves the previous list in place.
		try {
			JSONArray array = json.getJSONArray("users");
			ArrayList<UserInfo> items = YkBase.parseList(array, UserInfo.class, entityParseBase, this.isNested());
			users = items;
			hasUsers = true;
		} catch (JSONException e) {
		}
		
	}

	public long getNextCursor() {
		return nextCursor;
	}

	public ArrayList<UserInfo> getUsers() {
		return users;
	}
	
	/**
	 * Marks the list present even when the argument is null. toString skips a null list through
	 * its own check, while toJson hands the value to listToJson as it is.
	 */
	public void setUsers(ArrayList<UserInfo> users) {
		this.users = users;
		hasUsers = true;
	}
	
	@Override
	public String toString() {
		
		StringBuilder sb = new StringBuilder();
		sb.append("=== class Userlist ===\n");
		
		if (hasNextCursor) {
			sb.append("next_cursor: " + nextCursor + "\n");
		}
		
		if (hasPreviousCursor) {
			sb.append("previous_cursor: " + previousCursor + "\n");
		}
		
		if (hasUsers && users != null) {
			sb.append("users<class User> size: " + users.size() + "\n");
			if (users.size() > 0) {
				sb.append("--- the first User begin ---\n");
				sb.append(users.get(0).toString() + "\n");
				sb.append("--- the first User end -----\n");
			}
		}
		
		return sb.toString().trim();
		
	}
	
}
