/*
 * Models the path part of a click report: an object type, an object id held as a string, and a
 * list of YkReportPathInfoPath steps, each carrying one title. Each field has a Set flag. Setters
 * and successful reads raise it, and toJson writes only flagged fields.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public
class YkReportPathInfo extends YkBase {
	private static final long serialVersionUID = -811606865528806232L;

	@Override
	public BaseEntity asBase() {
		return builder();
	}
	
	@Override
	public void reset(){
		this.path = null;
		this.pathSet = false;
		this.objectType = 0;
		this.objectTypeSet = false;
		this.objectId = DEFAULT_STRING;
		this.objectIdSet = false;
	}
	
	/**
	 * There are no nested objects to create, so this returns itself unchanged.
	 */
	public
	YkReportPathInfo builder(){
		
		return this;
	}
	
	@Override
	public
	JSONObject toJson(){
		JSONObject jo = new JSONObject();
		try{
			if(this.pathSet){
				jo.put("path", listToJson(this.path));
			}
		}catch(JSONException e){
			
		}
		try{
			if(this.objectTypeSet){
				jo.put("object_type", this.objectType);
			}
		}catch(JSONException e){
			
		}
		try{
			if(this.objectIdSet){
				jo.put("object_id", this.objectId);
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
			// Each element of the path array is parsed as a YkReportPathInfoPath. A missing array
			// leaves path as it was.
			this.path = YkBase.parseList(jo.getJSONArray("path"), YkReportPathInfoPath.class, buildObj, isNested());
			this.pathSet = true;
		}catch(JSONException e){
			
		}
		try{
			this.objectType = jo.getLong("object_type");
			this.objectTypeSet = true;
		}catch(JSONException e){
			
		}
		try{
			// object_id is read as a string, matching the factory, which stores numeric ids as
			// decimal text.
			this.objectId = jo.getString("object_id");
			this.objectIdSet = true;
		}catch(JSONException e){
			
		}
	}
	
	public void setPath(ArrayList<YkReportPathInfoPath> path) {
		this.path = path;
		this.pathSet = true;
	}
	
	public void setObjectType(long objectType) {
		this.objectType = objectType;
		this.objectTypeSet = true;
	}
	
	public void setObjectId(String objectId) {
		this.objectId = objectId;
		this.objectIdSet = true;
	}
	
	/**
	 * Prints the number of steps but only the first step in full, then the flagged type and id.
	 */
	@Override
	public
	String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("=== class YkReportPathInfo ===\n");
		if(this.path!=null && this.pathSet){
			sb.append("path<class YkReportPathInfoPath> size: " + this.path.size() + "\n");
			if(this.path.size() > 0){
				sb.append("--- the first YkReportPathInfoPath begin ---\n");
				sb.append(this.path.get(0).toString() + "\n");
				sb.append("--- the first YkReportPathInfoPath end -----\n");
			}
		}
		if(this.objectTypeSet){
			sb.append("object_type: " + this.objectType + "\n");
		}
		if(this.objectId!=null && this.objectIdSet){
			sb.append("object_id: " + this.objectId + "\n");
		}
		return sb.toString().trim();
	}
	
	private ArrayList<YkReportPathInfoPath> path;
	private long objectType;
	private String objectId;
	private boolean pathSet = false;
	private boolean objectTypeSet = false;
	private boolean objectIdSet = false;
}
