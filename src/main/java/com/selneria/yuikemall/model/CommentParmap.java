/*
 * Holds paging cursors and a string-keyed map of parent comments, and converts them to and from
 * JSON with the same has-flag scheme: a value counts only once fromJson or a setter raises its
 * flag. asBase creates an empty map on demand but leaves hasParentComments down. Only a successful
 * parse of parent_comments raises that flag, so an on-demand map is not serialized.
 */
package com.selneria.yuikemall.model;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentParmap extends YkBase {
	private static final long serialVersionUID = 7999656646446595857L;
	
	private long nextCursor;
	private boolean hasNextCursor = false;
	private long previousCursor;
	private boolean hasPreviousCursor = false;
	private HashMap<String,Comment> parentComments;
	private boolean hasParentComments = false;
	
	@Override
	public BaseEntity asBase() {
		return initParentComments();
	}

	@Override
	public void reset() {
		nextCursor = 0L;
		hasNextCursor = false;
		previousCursor = 0L;
		hasPreviousCursor = false;
		parentComments = null;
		hasParentComments = false;
	}
	
	/**
	 * Repeat calls are harmless: an existing map, parsed or not, is kept as it is, and this is
	 * returned for chaining.
	 */
	public CommentParmap initParentComments() {
		if(parentComments==null) {
			parentComments = new HashMap<String, Comment>();
		}
		return this;
	}
	
	@Override
	public JSONObject toJson() {

		JSONObject json = new JSONObject();
		try {
			if(hasNextCursor) {
				json.put("next_cursor", nextCursor);
			}
		} catch (JSONException e) {
		}
		try {
			if(hasPreviousCursor) {
				json.put("previous_cursor", previousCursor);
			}
		} catch (JSONException e) {
		}
		try {
			if(hasParentComments) {
				json.put("parent_comments", mapToJson(parentComments));
			}
		} catch (JSONException e) {
		}

		return json;
	}
	
	@Override
	public void fromJson(JSONObject json, boolean isRoot) {
		if(isRoot) {
			super.parseBase(json);
		}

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
		try {
			// parent_comments must be a JSON object; it is handed to parseObjectMap with Comment
			// as the value type. If the key is absent or not an object, the old map and flag stay.
			parentComments = parseObjectMap(json.getJSONObject("parent_comments"), Comment.class, isRoot, isNested());
			hasParentComments = true;
		} catch (JSONException e) {
		}
		
	}
	

	public long getNextCursor() {
		return nextCursor;
	}

	public void setNextCursor(long nextCursor) {
		this.nextCursor = nextCursor;
		this.hasNextCursor = true;
	}


	public HashMap<String, Comment> getParentComments() {
		return parentComments;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("=== class CommentParmap ===\n");
		if(hasNextCursor) {
			result.append("next_cursor: " + nextCursor + "\n");
		}
		if(hasPreviousCursor) {
			result.append("previous_cursor: " + previousCursor + "\n");
		}
		if(hasParentComments) {
			if(parentComments!=null) {
				result.append("parent_comments<class Comment> size: " + parentComments.size() + "\n");
				if(parentComments.size()>0) {
					result.append("--- the justone Comment begin ---\n");
					// Prints only the first entry in HashMap iteration order, which is
					// unspecified, so which comment appears can vary; the break ends the loop
					// after one entry.
					for(String k : parentComments.keySet()) {
						result.append("key: " + k + "\n");
						result.append("value: " + parentComments.get(k) + "\n");
						break;
					}
					result.append("--- the justone Comment end -----\n");
				}
			}
		}
		
		return result.toString().trim();
	}
	
	

}
