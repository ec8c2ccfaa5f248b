/*
 * Holds four optional fields: a user name, an image URL, a message and a creation time. fromJson
 * raises a field's flag only when it reads that key, and toJson and toString include only flagged
 * fields.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Shake extends YkBase {
	private static final long serialVersionUID = 8019814486501671754L;
	private String userName	;
	private boolean userNameSet = false;
	private String userImageUrl	;
	private boolean userImageUrlSet = false;
	private String message	;
	private boolean messageSet = false;
	private long createdTime	;
	private boolean createdTimeSet = false;

	@Override
	public void reset() {
		userName = DEFAULT_STRING;
		userNameSet = false;

		userImageUrl = DEFAULT_STRING;
		userImageUrlSet = false;

		message = DEFAULT_STRING;
		messageSet = false;

		createdTime = 0;
		createdTimeSet = false;

	}

	public Shake self(){


		return this;		
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try{if(userNameSet) json.put("user_name", userName);}catch(JSONException e){}
		try{if(userImageUrlSet) json.put("user_image_url", userImageUrl);}catch(JSONException e){}
		try{if(messageSet) json.put("message", message);}catch(JSONException e){}
		try{if(createdTimeSet) json.put("created_time", createdTime);}catch(JSONException e){}

		return json;
	}

	/**
	 * Each key is read in its own try without resetting first. A missing "message" keeps any
	 * earlier message and its flag, while the other keys are still read.
	 */
	@Override
	public void fromJson(JSONObject json, boolean parseBase) {
		if(parseBase) super.parseBase(json);
		try{userName = json.getString("user_name");userNameSet = true;}catch(JSONException e){}
		try{userImageUrl = json.getString("user_image_url");userImageUrlSet = true;}catch(JSONException e){}
		try{message = json.getString("message");messageSet = true;}catch(JSONException e){}
		// created_time is a long, so its flag is the only way to tell an unread value from a real
		// 0.
		try{createdTime = json.getLong("created_time");createdTimeSet = true;}catch(JSONException e){}

	}

	public String getUserName(){
		return this.userName;
	}

	public String getMessage(){
		return this.message;
	}

	/**
	 * Strings print only when flagged and non-null, and the time prints whenever flagged.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("=== class Shake ===\n");
		if(userNameSet && userName!=null) builder.append("user_name: " + userName + "\n");
		if(userImageUrlSet && userImageUrl!=null) builder.append("user_image_url: " + userImageUrl + "\n");
		if(messageSet && message!=null) builder.append("message: " + message + "\n");
		if(createdTimeSet) builder.append("created_time: " + createdTime + "\n");

		return builder.toString().trim();
	}
	@Override
	public YkBase asBase(){
		return self();
	}
}
