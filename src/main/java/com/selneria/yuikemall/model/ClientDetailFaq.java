/*
 * One FAQ item read from JSON: a title and a list of content strings, each with a has-flag set
 * only when fromJson reads its key. toJson and toString write only flagged fields. init has no
 * nested object to prepare, so it simply returns this.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientDetailFaq extends YkBase {

	private static final long serialVersionUID = -6673583364890353370L;
	
	private ArrayList<String> contents;
	private String title;
	
	private boolean hasContents = false;
	private boolean hasTitle = false;
	
	public boolean enabled = false;
	
	@Override
	public BaseEntity asBase() {
		return init();
	}
	
	@Override
	public void reset() {
		this.contents = null;
		this.hasContents = false;
		this.title = DEFAULT_STRING;
		this.hasTitle = false;
	}
	
	public ClientDetailFaq init(){
		return this;
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject __json = new JSONObject();
		
		try {
			if(this.hasContents)
				__json.put("contents", YkBase.listToJson(this.contents));
		} catch (JSONException e) {
			
		}
		try {
			if(this.hasTitle)
				__json.put("title", this.title);
		} catch (JSONException e) {
			
		}
		
		return __json;
	}

	@Override
	public void fromJson(JSONObject json, boolean full) {
		
		if(full)
			super.parseBase(json);

		
		// contents must be a JSON array and goes through the shared list parser with String as the
		// element type. A missing or non-array key keeps the earlier list and flag.
		try {
			this.contents = YkBase.parseList(json.getJSONArray("contents"), String.class, full, this.isNested());
			this.hasContents = true;
		} catch (JSONException e) {
			
		}
		// A missing title leaves the earlier title and flag; nothing is cleared before parsing.
		try {
			this.title = json.getString("title");
			this.hasTitle = true;
		} catch (JSONException e) {
			
		}
		
	}

	public ArrayList<String> getContents() {
		return contents;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public String toString() {
		StringBuilder __builder = new StringBuilder();
		
		__builder.append("=== class ClientDetailFaq ===\n");
		
		// Prints the number of contents and only the first one; an empty list yields just "size:
		// 0".
		if(this.hasContents)
			if(this.contents != null)
		{
			__builder.append("contents<class String> size: " + this.contents.size() + "\n");
			if(this.contents.size() > 0)
			{
				__builder.append("--- the first String begin ---\n");
				__builder.append(this.contents.get(0).toString() + "\n");
				__builder.append("--- the first String end -----\n");
			}
		}
		if(this.hasTitle)
			if(this.title != null)
		__builder.append("title: " + this.title + "\n");
		
		return __builder.toString().trim();
	}

}
