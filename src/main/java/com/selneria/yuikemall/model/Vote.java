/*
 * Models a vote as carried in JSON: identifiers, a title, timing values and counts, an optional
 * picture with its height and width, an is_vote value, and a list of VoteOption children. Each
 * field has a set flag that fromJson raises only after a successful read, and toJson and toString
 * check it before emitting. reset clears every value and flag. setIsVote and setVotesCount change
 * values locally and raise their flags, so the changes appear in later toJson output.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Vote extends YkBase {
    private static final long serialVersionUID = 6592818022979743864L;
    
	/**
	 * voteOptions stays null until a vote_options array is parsed, and getVoteOptions hands back
	 * this same list instance.
	 */
	private ArrayList<VoteOption> voteOptions;
	private boolean voteOptionsSet = false;
	private long objectType;
	private boolean objectTypeSet = false;
	private long id;
	private boolean idSet = false;
	private String title;
	private boolean titleSet = false;
	/**
	 * isVote is a boxed Boolean, so it can hold null. getIsVote maps null to false, while toString
	 * skips a null value.
	 */
	private Boolean isVote;
	private boolean isVoteSet = false;
	private long endTime;
	private boolean endTimeSet = false;
	private long objectId;
	private boolean objectIdSet = false;
	private long startTime;
	private boolean startTimeSet = false;
	private long votesCount;
	private boolean votesCountSet = false;
	private long voteType;
	private boolean voteTypeSet = false;
	private String picUrl;
	private boolean picUrlSet = false;
	private long picUrlHeight;
	private boolean picUrlHeightSet = false;
	private long picUrlWidth;
	private boolean picUrlWidthSet = false;
	
	
	@Override
	public BaseEntity asBase() {
		return getSelf();
	}

	@Override
	public void reset() {
		
		voteOptions = null;
		voteOptionsSet = false;
		objectType = 0;
		objectTypeSet = false;
		id = 0;
		idSet = false;
		title = DEFAULT_STRING;
		titleSet = false;
		// DEFAULT_BOOLEAN comes from the superclass, and its value decides what getIsVote returns
		// right after reset.
		isVote = DEFAULT_BOOLEAN;
		isVoteSet = false;
		endTime = 0;
		endTimeSet = false;
		objectId = 0;
		objectIdSet = false;
		startTime = 0;
		startTimeSet = false;
		votesCount = 0;
		votesCountSet = false;
		voteType = 0;
		voteTypeSet = false;
		picUrl = DEFAULT_STRING;
		picUrlSet = false;
		picUrlHeight = 0;
		picUrlHeightSet = false;
		picUrlWidth = 0;
		picUrlWidthSet = false;
		
	}

	public Vote getSelf() {
		return this;
	}
	
	
	@Override
	public JSONObject toJson() {
		final JSONObject json = new JSONObject();
        // Each key is put in its own try, so a failure on one does not drop the rest.
        try {if (voteOptionsSet) {json.put("vote_options", listToJson(voteOptions));} } catch (JSONException e) {}
        try {if (objectTypeSet) {json.put("object_type", objectType);} } catch (JSONException e) {}
        try {if (idSet) {json.put("id", id);} } catch (JSONException e) {}
        try {if (titleSet) {json.put("title", title);} } catch (JSONException e) {}
        try {if (isVoteSet) {json.put("is_vote", isVote);} } catch (JSONException e) {}
        try {if (endTimeSet) {json.put("end_time", endTime);} } catch (JSONException e) {}
        try {if (objectIdSet) {json.put("object_id", objectId);} } catch (JSONException e) {}
        try {if (startTimeSet) {json.put("start_time", startTime);} } catch (JSONException e) {}
        try {if (votesCountSet) {json.put("votes_count", votesCount);} } catch (JSONException e) {}
        try {if (voteTypeSet) {json.put("vote_type", voteType);} } catch (JSONException e) {}
        try {if (picUrlSet) {json.put("pic_url", picUrl);} } catch (JSONException e) {}
        try {if (picUrlHeightSet) {json.put("pic_url_height", picUrlHeight);} } catch (JSONException e) {}
        try {if (picUrlWidthSet) {json.put("pic_url_width", picUrlWidth);} } catch (JSONException e) {}
        return json;
	}

	@Override
	public void fromJson(JSONObject jsonObj, boolean parseBaseFirst) {
	    if (parseBaseFirst) {
	        super.parseBase(jsonObj);
	    }
	    // The options are parsed with the same parseBaseFirst and this object's isNested value, so
	    // each child follows the parent's parsing mode.
	    try {voteOptions = parseList(jsonObj.getJSONArray("vote_options"), VoteOption.class, parseBaseFirst, this.isNested()); voteOptionsSet = true;} catch (JSONException e) {}
	    try {objectType = jsonObj.getLong("object_type"); objectTypeSet = true;} catch (JSONException e) {}
	    try {id = jsonObj.getLong("id"); idSet = true;} catch (JSONException e) {}
	    try {title = jsonObj.getString("title"); titleSet = true;} catch (JSONException e) {}
		// is_vote is tried three ways, each only when the one before throws. It is read first as a
		// JSON boolean, then as an int where any value above zero means true, and finally by
		// passing its string form to TruthParser.isTruthy. For example, is_vote = 1 fails
		// getBoolean, getInt returns 1, and 1 > 0 gives true; is_vote = 0 gives false at the same
		// step.
		try {isVote = jsonObj.getBoolean("is_vote"); isVoteSet = true;} catch (JSONException e) {
			try {isVote = jsonObj.getInt("is_vote") > 0 ? true : false; isVoteSet = true;} catch (JSONException e1) {
				// If the key is absent, get throws and isVoteSet stays false. Otherwise the stored
				// value is turned into a string by concatenation before isTruthy sees it.
				try {isVote = TruthParser.isTruthy("" + jsonObj.get("is_vote")); isVoteSet = true;} catch (JSONException e2) {};
			};
		}
	    try {endTime = jsonObj.getLong("end_time"); endTimeSet = true;} catch (JSONException e) {}
	    try {objectId = jsonObj.getLong("object_id"); objectIdSet = true;} catch (JSONException e) {}
	    try {startTime = jsonObj.getLong("start_time"); startTimeSet = true;} catch (JSONException e) {}
	    try {votesCount = jsonObj.getLong("votes_count"); votesCountSet = true;} catch (JSONException e) {}
	    try {voteType = jsonObj.getLong("vote_type"); voteTypeSet = true;} catch (JSONException e) {}
	    try {picUrl = jsonObj.getString("pic_url"); picUrlSet = true;} catch (JSONException e) {}
	    try {picUrlHeight = jsonObj.getLong("pic_url_height"); picUrlHeightSet = true;} catch (JSONException e) {}
	    try {picUrlWidth = jsonObj.getLong("pic_url_width"); picUrlWidthSet = true;} catch (JSONException e) {}
	}
	
	public long getId() {
		return id;
	}
	
	public ArrayList<VoteOption> getVoteOptions() {
		return voteOptions;
	}
	
	public String getTitle() {
		return title;
	}
	
	/**
	 * Returns false instead of null when isVote was never filled or was set to null, so callers
	 * can unbox the result without a null check.
	 */
	public Boolean getIsVote() {
		return isVote == null ? false : isVote;
	}
	
	/**
	 * Raises isVoteSet, so toJson will emit is_vote even if fromJson never saw the key.
	 */
	public void setIsVote(Boolean isVote) {
		this.isVote = isVote;
		this.isVoteSet = true;
	}
	
	public long getStartTime() {
		return startTime;
	}
	
	public long getVotesCount() {
		return votesCount;
	}
	
	/**
	 * Raises votesCountSet, so the updated count is included by toJson and toString.
	 */
	public void setVotesCount(long votesCount) {
		this.votesCount = votesCount;
		this.votesCountSet = true;
	}
	
	public String getPicUrl() {
		return picUrl;
	}
	
	public long getPicUrlHeight() {
		return picUrlHeight;
	}
	
	public long getPicUrlWidth() {
		return picUrlWidth;
	}
	
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("=== class Vote ===\n");
	    // Only the option count and the first option's own toString are printed, not every option.
	    if (voteOptionsSet && voteOptions != null) {
	        sb.append("vote_options<class VoteOption> size: " + voteOptions.size() + "\n");
	        if (voteOptions.size() > 0) {
	            sb.append("--- the first VoteOption begin ---\n");
	            sb.append(voteOptions.get(0).toString() + "\n");
	            sb.append("--- the first VoteOption end -----\n");
	        }
	    }
	    // Numeric fields print whenever their flag is set, including when the value is 0. String,
	    // Boolean and list fields also need a non-null value.
	    if (objectTypeSet) {
	        sb.append("object_type: " + objectType + "\n");
	    }
	    if (idSet) {
	        sb.append("id: " + id + "\n");
	    }
	    if (titleSet && title != null) {
	        sb.append("title: " + title + "\n");
	    }
	    if (isVoteSet && isVote != null) {
	        sb.append("is_vote: " + isVote + "\n");
	    }
	    if (endTimeSet) {
	        sb.append("end_time: " + endTime + "\n");
	    }
	    if (objectIdSet) {
	        sb.append("object_id: " + objectId + "\n");
	    }
	    if (startTimeSet) {
	        sb.append("start_time: " + startTime + "\n");
	    }
	    if (votesCountSet) {
	        sb.append("votes_count: " + votesCount + "\n");
	    }
	    if (voteTypeSet) {
	        sb.append("vote_type: " + voteType + "\n");
	    }
	    if (picUrlSet && picUrl != null) {
	        sb.append("pic_url: " + picUrl + "\n");
	    }
	    if (picUrlHeightSet) {
	        sb.append("pic_url_height: " + picUrlHeight + "\n");
	    }
	    if (picUrlWidthSet) {
	        sb.append("pic_url_width: " + picUrlWidth + "\n");
	    }
		// trim strips the newline left after the last line.
		return sb.toString().trim();
	}
}
