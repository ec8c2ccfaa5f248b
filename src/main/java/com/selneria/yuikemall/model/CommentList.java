/*
 * Holds one page of comments with its next and previous cursors and a total count, and converts it
 * to and from a JSON object. Each value is paired with a has-flag. fromJson and the setters raise
 * the flag, reset clears it, and toJson and toString emit only flagged fields. This keeps an
 * absent key distinct from a received zero.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentList extends YkBase {
	private static final long serialVersionUID = 738281840498314229L;
	
	private long nextCursor;
	private boolean hasNextCursor = false;
	private long previousCursor;
	private boolean hasPreviousCursor = false;
	private ArrayList<Comment> comments;
	private boolean hasComments = false;
	private long commentsCount;
	private boolean hasCommentsCount = false;
	
	@Override
	public BaseEntity asBase() {
		return self();
	}

	@Override
	public void reset() {
		nextCursor = 0L;
		hasNextCursor = false;
		previousCursor = 0L;
		hasPreviousCursor = false;
		comments = null;
		hasComments = false;
		commentsCount = 0L;
		hasCommentsCount = false;
	}
	
	public CommentList self() {
		return this;
	}
	
	@Override
	public JSONObject toJson() {

		JSONObject json = new JSONObject();
		// Each field has its own try block, so a JSONException from one put is swallowed without
		// skipping the fields after it.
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
			if(hasComments) {
				json.put("comments", listToJson(comments));
			}
		} catch (JSONException e) {
		}
		try {
			if(hasCommentsCount) {
				json.put("comments_count", commentsCount);
			}
		} catch (JSONException e) {
		}

		return json;
	}
	
	@Override
	public void fromJson(JSONObject json, boolean isRoot) {
		// Base-level fields are parsed only for the outermost object; nested parses skip them.
		if(isRoot) {
			super.parseBase(json);
		}

		// A missing or non-numeric key makes getLong throw, which leaves both the field and its
		// flag untouched. Nothing is cleared first, so values from an earlier parse survive unless
		// reset() ran before.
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
			// The root and nesting flags are forwarded, so each Comment is parsed in the same
			// context as this list.
			comments = parseList(json.getJSONArray("comments"), Comment.class, isRoot, isNested());
			hasComments = true;
		} catch (JSONException e) {
		}
		try {
			commentsCount = json.getLong("comments_count");
			hasCommentsCount = true;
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

	public void setPreviousCursor(long previousCursor) {
		this.previousCursor = previousCursor;
		this.hasPreviousCursor = true;
	}

	public ArrayList<Comment> getComments() {
		return comments;
	}
	
	/**
	 * Raises the flag even for a null list; toJson then still tries to write the comments key,
	 * while toString prints nothing for the list.
	 */
	public void setComments(ArrayList<Comment> comments) {
		this.comments = comments;
		this.hasComments = true;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("=== class Commentlist ===\n");
		if(hasNextCursor) {
			result.append("next_cursor: " + nextCursor + "\n");
		}
		if(hasPreviousCursor) {
			result.append("previous_cursor: " + previousCursor + "\n");
		}
		if(hasComments) {
			if(comments!=null) {
				result.append("comments<class Comment> size: " + comments.size() + "\n");
				// Only the size and the first element are printed; an empty list prints just the
				// size line.
				if(comments.size()>0) {
					result.append("--- the first Comment begin ---\n");
					result.append(comments.get(0).toString() + "\n");
					result.append("--- the first Comment end -----\n");
				}
			}
		}
		if(hasCommentsCount) {
			result.append("comments_count: " + commentsCount + "\n");
		}
		
		// trim drops the trailing newline; with no flags set the output is only the header.
		return result.toString().trim();
	}
	
	

}
