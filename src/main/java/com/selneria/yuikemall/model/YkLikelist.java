/*
 * Models one page of likes: the next and previous cursor values plus the list of YkLike entries,
 * stored under the keys next_cursor, previous_cursor and likes. Each field has a Set flag that
 * fromJson raises on a successful read and that gates both toJson and toString.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public
class YkLikelist extends YkBase {
	private static final long serialVersionUID = -542528717424L;

	@Override
	public BaseEntity asBase() {
		return builder();
	}
	
	@Override
	public void reset(){
		this.nextCursor = 0;
		this.nextCursorSet = false;
		this.previousCursor = 0;
		this.previousCursorSet = false;
		this.likes = null;
		this.likesSet = false;
	}
	
	public
	YkLikelist builder(){
		return this;
	}
	
	@Override
	public
	JSONObject toJson(){
		JSONObject jo = new JSONObject();
		try{
			if(this.nextCursorSet){
				jo.put("next_cursor", this.nextCursor);
			}
		}catch(JSONException e){
			
		}
		try{
			if(this.previousCursorSet){
				jo.put("previous_cursor", this.previousCursor);
			}
		}catch(JSONException e){
			
		}
		try{
			if(this.likesSet){
				// The list is written through listToJson, only when a successful read has raised
				// likesSet.
				jo.put("likes", listToJson(this.likes));
			}
		}catch(JSONException e){
			
		}
		return jo;
	}
	
	@Override
	public
	void fromJson(JSONObject jo, boolean buildObj){
		if(buildObj)super.parseBase(jo);
		try{
			this.nextCursor = jo.getLong("next_cursor");
			this.nextCursorSet = true;
		}catch(JSONException e){
			
		}
		try{
			this.previousCursor = jo.getLong("previous_cursor");
			this.previousCursorSet = true;
		}catch(JSONException e){
			
		}
		try{
			// Each array element becomes a YkLike through parseList, with the same buildObj and
			// nesting settings. A missing likes key leaves the old list in place.
			this.likes = YkBase.parseList(jo.getJSONArray("likes"), YkLike.class, buildObj, isNested());
			this.likesSet = true;
		}catch(JSONException e){
			
		}
	}
	
	public long getNextCursor() {
		return nextCursor;
	}
	
	public ArrayList<YkLike> getLikes() {
		return likes;
	}
	
	/**
	 * Reports the list size but prints only the first entry in full.
	 */
	@Override
	public
	String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("=== class YkLikelist ===\n");
		if(this.nextCursorSet){
			sb.append("next_cursor: " + this.nextCursor + "\n");
		}
		if(this.previousCursorSet){
			sb.append("previous_cursor: " + this.previousCursor + "\n");
		}
		if(this.likes!=null && this.likesSet){
			sb.append("likes<class YkLike> size: " + this.likes.size() + "\n");
			if(this.likes.size() > 0){
				sb.append("--- the first YkLike begin ---\n");
				sb.append(this.likes.get(0).toString() + "\n");
				sb.append("--- the first YkLike end -----\n");
			}
		}
		return sb.toString().trim();
	}
	
	private long nextCursor;
	private long previousCursor;
	private ArrayList<YkLike> likes;
	private boolean nextCursorSet = false;
	private boolean previousCursorSet = false;
	private boolean likesSet = false;
}
