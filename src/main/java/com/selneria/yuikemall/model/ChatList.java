/*
 * Holds one page of chat data read from a JSON object: two long cursors, a list of FeedItem
 * entries under "histories" and a nested Conversation under "chat". Each field is paired with a
 * has-flag that fromJson sets only when it reads that key. toJson and toString emit only flagged
 * fields, so the output carries just the keys that arrived. init prepares the nested Conversation,
 * and asBase returns this object through init.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatList extends YkBase {

	private static final long serialVersionUID = 1345139565191952993L;
	
	/**
	 * Cursors stay 0 when absent, so the has-flags are what tell a real 0 from a missing key.
	 */
	private long nextCursor;
	private long previousCursor;
	private ArrayList<FeedItem> histories;
	private Conversation chat;
	
	private boolean hasNextCursor = false;
	private boolean hasPreviousCursor = false;
	private boolean hasHistories = false;
	private boolean hasChat = false;
	
	@Override
	public BaseEntity asBase() {
		return init();
	}
	
	@Override
	public void reset() {
		this.nextCursor = 0;
		this.hasNextCursor = false;
		this.previousCursor = 0;
		this.hasPreviousCursor = false;
		this.histories = null;
		this.hasHistories = false;
		this.chat = null;
		this.hasChat = false;
	}
	
	/**
	 * Creates the Conversation when it is null and calls initNested on it in both cases, then
	 * returns this for chaining. It does not set hasChat, so toJson still leaves "chat" out until
	 * fromJson has read one.
	 */
	public ChatList init(){
		if(this.chat == null)
		{
			this.chat = new Conversation();
			this.chat.initNested();
		} else {
			this.chat.initNested();
		}
		 
		return this;
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject __json = new JSONObject();
		
		try {
			if(this.hasNextCursor)
				__json.put("next_cursor", this.nextCursor);
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasPreviousCursor)
				__json.put("previous_cursor", this.previousCursor);
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasHistories)
				__json.put("histories", YkBase.listToJson(this.histories));
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasChat)if(this.chat != null)__json.put("chat", this.chat.toJson());
		} catch (JSONException e) {
			
		}
		
		return __json;
	}

	@Override
	public void fromJson(JSONObject json, boolean full) {
		
		// Base fields are parsed only in full mode; full and this.isNested() are also handed to
		// the list and object parsers below, so nested entries are parsed in the same mode.
		if(full)
			super.parseBase(json);

		
		// Each key has its own try. A missing or mistyped key throws, which skips the flag and
		// keeps the field's earlier value. Nothing is reset first, so a partial object updates
		// only the keys it contains.
		try {
			this.nextCursor = json.getLong("next_cursor");
			this.hasNextCursor = true;
		} catch (JSONException e) {
			
		}
		try {
			this.previousCursor = json.getLong("previous_cursor");
			this.hasPreviousCursor = true;
		} catch (JSONException e) {
			
		}
		try {
			this.histories = YkBase.parseList(json.getJSONArray("histories"), FeedItem.class, full, this.isNested());
			this.hasHistories = true;
		} catch (JSONException e) {
			
		}
		try {
			this.chat = YkBase.parseObject(json.getJSONObject("chat"), Conversation.class, full, this.isNested());
			this.hasChat = true;
		} catch (JSONException e) {
			
		}
		
	}

	public long getNextCursor() {
		return nextCursor;
	}

	public ArrayList<FeedItem> getHistories() {
		return histories;
	}

	public Conversation getChat() {
		return chat;
	}

	@Override
	public String toString() {
		StringBuilder __builder = new StringBuilder();
		
		__builder.append("=== class Chatlist ===\n");
		
		if(this.hasNextCursor)
		__builder.append("next_cursor: " + this.nextCursor + "\n");
		if(this.hasPreviousCursor)
		__builder.append("previous_cursor: " + this.previousCursor + "\n");
		// Only the size of histories and its first entry are printed; the final trim drops the
		// last newline.
		if(this.hasHistories)
		{
			if(this.histories != null)
			{
				__builder.append("histories<class Chat> size: " + this.histories.size() + "\n");
				if(this.histories.size() > 0)
				{
					__builder.append("--- the first Chat begin ---\n");
					__builder.append(this.histories.get(0).toString() + "\n");
					__builder.append("--- the first Chat end -----\n");
				}
			}
		}
		if(this.chat != null)
		if(this.hasChat) {
		__builder.append("--- the class Conversation begin ---\n");
		__builder.append(this.chat.toString() + "\n");
		__builder.append("--- the class Conversation end -----\n");
		}
		
		return __builder.toString().trim();
	}

}
