/*
 * Holds one page of conversations with its next and previous cursors, and converts it to and from
 * JSON using the has-flag scheme of these models. The list lives in the conversations field but is
 * read and written under the JSON key chats, so the field and the key must be changed together.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationList extends YkBase {
	private static final long serialVersionUID = 7476081596892185624L;
	
	private long nextCursor;
	private boolean hasNextCursor = false;
	private long previousCursor;
	private boolean hasPreviousCursor = false;
	private ArrayList<Conversation> conversations;
	private boolean hasConversations = false;
	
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
		conversations = null;
		hasConversations = false;
	}
	
	public ConversationList self() {
		return this;
	}
	
	@Override
	public JSONObject toJson() {

		JSONObject json = new JSONObject();
		// Separate try blocks keep one failed put from dropping the later fields.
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
			if(hasConversations) {
				json.put("chats", listToJson(conversations));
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
			// Each array element is parsed as a Conversation, with the root and nesting flags
			// passed through. A missing or non-array chats key leaves the old list and its flag as
			// they were.
			conversations = parseList(json.getJSONArray("chats"), Conversation.class, isRoot, isNested());
			hasConversations = true;
		} catch (JSONException e) {
		}
		
	}
	

	public long getNextCursor() {
		return nextCursor;
	}


	public ArrayList<Conversation> getConversations() {
		return conversations;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("=== class Conversationlist ===\n");
		if(hasNextCursor) {
			result.append("next_cursor: " + nextCursor + "\n");
		}
		if(hasPreviousCursor) {
			result.append("previous_cursor: " + previousCursor + "\n");
		}
		if(hasConversations) {
			if(conversations!=null) {
				result.append("chats<class Conversation> size: " + conversations.size() + "\n");
				// Only the first conversation is printed in full; the others are counted only in
				// the size line.
				if(conversations.size()>0) {
					result.append("--- the first Conversation begin ---\n");
					result.append(conversations.get(0).toString() + "\n");
					result.append("--- the first Conversation end -----\n");
				}
			}
		}
		
		// trim removes the last newline, so the output never ends with one.
		return result.toString().trim();
	}
	
	

}
