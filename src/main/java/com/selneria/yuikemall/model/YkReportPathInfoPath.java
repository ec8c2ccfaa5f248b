/*
 * Models one step in a report path, holding a single title under the JSON key title. The title is
 * emitted only after setTitle or fromJson has raised titleSet.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public
class YkReportPathInfoPath extends YkBase {
	private static final long serialVersionUID = -8123979066280772719L;

	@Override
	public BaseEntity asBase() {
		return builder();
	}
	
	@Override
	public void reset(){
		this.title = DEFAULT_STRING;
		this.titleSet = false;
	}
	
	public
	YkReportPathInfoPath builder(){
		
		return this;
	}
	
	@Override
	public
	JSONObject toJson(){
		JSONObject jo = new JSONObject();
		try{
			if(this.titleSet){
				jo.put("title", this.title);
			}
		}catch(JSONException e){
			
		}
		return jo;
	}
	
	/**
	 * A missing title key leaves the old title and its flag in place.
	 */
	@Override
	public
	void fromJson(JSONObject jo, boolean buildObj){
		if(buildObj)super.parseBase(jo);
		try{
			this.title = jo.getString("title");
			this.titleSet = true;
		}catch(JSONException e){
			
		}
	}
	
	public void setTitle(String title) {
		this.title = title;
		this.titleSet = true;
	}
	
	/**
	 * Prints the title only when it is flagged and non-null.
	 */
	@Override
	public
	String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("=== class YkReportPathInfoPath ===\n");
		if(this.title!=null && this.titleSet){
			sb.append("title: " + this.title + "\n");
		}
		return sb.toString().trim();
	}
	
	private String title;
	private boolean titleSet = false;
}
