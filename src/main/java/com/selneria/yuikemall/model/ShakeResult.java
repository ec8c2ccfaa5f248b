/*
 * Holds a title, a prize title, a numeric prize type and a list of message strings, each paired
 * with a flag. fromJson raises a flag only when it reads that key, and toJson and toString include
 * only flagged fields. shakeId sits outside this scheme.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShakeResult extends YkBase {
	private static final long serialVersionUID = -3302409298757456771L;
	private String title	;
	private boolean titleSet = false;
	private String prizeTitle	;
	private boolean prizeTitleSet = false;
	private long prizeType	;
	private boolean prizeTypeSet = false;
	private ArrayList<String> messages	;
	private boolean messagesSet = false;
/**
 * No method in this class reads, writes, resets or serialises this public field.
 */
public long shakeId	;

	@Override
	public void reset() {
		title = DEFAULT_STRING;
		titleSet = false;

		prizeTitle = DEFAULT_STRING;
		prizeTitleSet = false;

		prizeType = 0;
		prizeTypeSet = false;

		messages = null;
		messagesSet = false;

	}

	public ShakeResult self(){


		return this;		
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try{if(titleSet) json.put("title", title);}catch(JSONException e){}
		try{if(prizeTitleSet) json.put("prize_title", prizeTitle);}catch(JSONException e){}
		try{if(prizeTypeSet) json.put("prize_type", prizeType);}catch(JSONException e){}
		// A flagged messages list goes to listToJson even if it is null, because only the flag is
		// checked.
		try{if(messagesSet) json.put("messages", listToJson(messages));}catch(JSONException e){}

		return json;
	}

	@Override
	public void fromJson(JSONObject json, boolean parseBase) {
		if(parseBase) super.parseBase(json);
		try{title = json.getString("title");titleSet = true;}catch(JSONException e){}
		try{prizeTitle = json.getString("prize_title");prizeTitleSet = true;}catch(JSONException e){}
		try{prizeType = json.getLong("prize_type");prizeTypeSet = true;}catch(JSONException e){}
		// getJSONArray throws if "messages" is missing or not an array, which skips both the list
		// and its flag.
		try{messages = parseList(json.getJSONArray("messages"), String.class, parseBase, isNested());messagesSet = true; }catch(JSONException e){}

	}

	public String getTitle(){
		return this.title;
	}

	public String getPrizeTitle(){
		return this.prizeTitle;
	}

	public long getPrizeType(){
		return this.prizeType;
	}

	public ArrayList<String> getMessages(){
		return this.messages;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("=== class ShakeResult ===\n");
		if(titleSet && title!=null) builder.append("title: " + title + "\n");
		if(prizeTitleSet && prizeTitle!=null) builder.append("prize_title: " + prizeTitle + "\n");
		if(prizeTypeSet) builder.append("prize_type: " + prizeType + "\n");
		// Prints the list size and only the first entry; an empty list shows just its size.
		if(messagesSet && messages!=null) {
			builder.append("messages<class String> size: " + messages.size() + "\n");
			if(messages.size()>0){
				builder.append("--- the first String begin ---\n");
				builder.append(messages.get(0).toString() + "\n");
				builder.append("--- the first String end -----\n");
			}
		}

		return builder.toString().trim();
	}
	@Override
	public YkBase asBase(){
		return self();
	}
}
