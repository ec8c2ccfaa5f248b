/*
 * Represents one selectable option of a vote in JSON form: an id, a title, a sort order, the
 * owning vote id and a vote count, each guarded by a set flag. fromJson fills values and flags
 * from the keys it can read, and toJson and toString emit only flagged values. reset clears them,
 * and setVotesCount lets a caller change the count locally while still having it serialized.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class VoteOption extends YkBase {
    private static final long serialVersionUID = 5696335159480787015L;
    
	private long id;
	private boolean idSet = false;
	private String title;
	private boolean titleSet = false;
	private long sortOrder;
	private boolean sortOrderSet = false;
	private long voteId;
	private boolean voteIdSet = false;
	private long votesCount;
	private boolean votesCountSet = false;

    /**
     * position is public and is not touched by reset, toJson, fromJson or toString, so it holds
     * only what a caller assigns to it.
     */
    public int position = 0;
	
	
	@Override
	public BaseEntity asBase() {
		return getSelf();
	}

	/**
	 * reset leaves position at whatever value it held.
	 */
	@Override
	public void reset() {
		
		id = 0;
		idSet = false;
		title = DEFAULT_STRING;
		titleSet = false;
		sortOrder = 0;
		sortOrderSet = false;
		voteId = 0;
		voteIdSet = false;
		votesCount = 0;
		votesCountSet = false;

	}

	public VoteOption getSelf() {
		return this;
	}
	
	
	@Override
	public JSONObject toJson() {
		final JSONObject json = new JSONObject();
        try {if (idSet) {json.put("id", id);} } catch (JSONException e) {}
        try {if (titleSet) {json.put("title", title);} } catch (JSONException e) {}
        try {if (sortOrderSet) {json.put("sort_order", sortOrder);} } catch (JSONException e) {}
        try {if (voteIdSet) {json.put("vote_id", voteId);} } catch (JSONException e) {}
        try {if (votesCountSet) {json.put("votes_count", votesCount);} } catch (JSONException e) {}
        return json;
	}

	@Override
	public void fromJson(JSONObject jsonObj, boolean parseBaseFirst) {
	    if (parseBaseFirst) {
	        super.parseBase(jsonObj);
	    }
	    // Each numeric key goes through getLong. A missing or unconvertible value throws
	    // JSONException, and that field keeps its previous value and flag.
	    try {id = jsonObj.getLong("id"); idSet = true;} catch (JSONException e) {}
	    try {title = jsonObj.getString("title"); titleSet = true;} catch (JSONException e) {}
	    try {sortOrder = jsonObj.getLong("sort_order"); sortOrderSet = true;} catch (JSONException e) {}
	    try {voteId = jsonObj.getLong("vote_id"); voteIdSet = true;} catch (JSONException e) {}
	    try {votesCount = jsonObj.getLong("votes_count"); votesCountSet = true;} catch (JSONException e) {}
	}
	
	public long getId() {
		return id;
	}
	
	public String getTitle() {
		return title;
	}
	
	public long getSortOrder() {
		return sortOrder;
	}
	
	public long getVoteId() {
		return voteId;
	}
	
	public long getVotesCount() {
		return votesCount;
	}
	
	/**
	 * Raising votesCountSet here makes toJson include votes_count. For example, after
	 * setVotesCount(5) on an option whose other flags are all false, toJson yields
	 * {"votes_count":5}.
	 */
	public void setVotesCount(long votesCount) {
		this.votesCount = votesCount;
		votesCountSet = true;
	}
	
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("=== class VoteOption ===\n");
	    if (idSet) {
	        sb.append("id: " + id + "\n");
	    }
	    if (titleSet && title != null) {
	        sb.append("title: " + title + "\n");
	    }
	    if (sortOrderSet) {
	        sb.append("sort_order: " + sortOrder + "\n");
	    }
	    if (voteIdSet) {
	        sb.append("vote_id: " + voteId + "\n");
	    }
	    if (votesCountSet) {
	        sb.append("votes_count: " + votesCount + "\n");
	    }
		return sb.toString().trim();
	}
}
