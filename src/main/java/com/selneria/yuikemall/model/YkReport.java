/*
 * Models a click report: user id, device id, a product number kept as a string, a nested
 * YkReportPathInfo holding the path to the item, and a mid value. Setters store a value and raise
 * its Set flag, and toJson sends only flagged fields, so a report built by YkReportFactory carries
 * exactly what the factory set. fromJson reads the same keys back, each one independently.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public
class YkReport extends YkBase {
	private static final long serialVersionUID = -8472285159234648931L;

	@Override
	public BaseEntity asBase() {
		return builder();
	}
	
	/**
	 * Unlike builder, this drops pathInfo to null along with every other value and flag.
	 */
	@Override
	public void reset(){
		this.ykUserId = 0;
		this.ykUserIdSet = false;
		this.ykDeviceId = 0;
		this.ykDeviceIdSet = false;
		this.taobaoNumIid = DEFAULT_STRING;
		this.taobaoNumIidSet = false;
		this.pathInfo = null;
		this.pathInfoSet = false;
		this.mid = 0;
		this.midSet = false;
	}
	
	/**
	 * Ensures pathInfo exists, creating one when null, and calls its builder. Unlike setPathInfo,
	 * it does not raise pathInfoSet, so a pathInfo created here is left out of toJson.
	 */
	public
	YkReport builder(){
		if(this.pathInfo!=null){
			this.pathInfo.builder();
		}else{
			this.pathInfo = new YkReportPathInfo();
			this.pathInfo.builder();
		}
		return this;
	}
	
	@Override
	public
	JSONObject toJson(){
		JSONObject jo = new JSONObject();
		try{
			if(this.ykUserIdSet){
				jo.put("yk_user_id", this.ykUserId);
			}
		}catch(JSONException e){
			
		}
		try{
			if(this.ykDeviceIdSet){
				jo.put("yk_device_id", this.ykDeviceId);
			}
		}catch(JSONException e){
			
		}
		try{
			if(this.taobaoNumIidSet){
				jo.put("taobao_num_iid", this.taobaoNumIid);
			}
		}catch(JSONException e){
			
		}
		try{
			// path_info is written as a nested object produced by the path info's own toJson.
			if(this.pathInfoSet && this.pathInfo!=null){
				jo.put("path_info", this.pathInfo.toJson());
			}
		}catch(JSONException e){
			
		}
		try{
			if(this.midSet){
				jo.put("mid", this.mid);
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
			this.ykUserId = jo.getLong("yk_user_id");
			this.ykUserIdSet = true;
		}catch(JSONException e){
			
		}
		try{
			this.ykDeviceId = jo.getLong("yk_device_id");
			this.ykDeviceIdSet = true;
		}catch(JSONException e){
			
		}
		try{
			this.taobaoNumIid = jo.getString("taobao_num_iid");
			this.taobaoNumIidSet = true;
		}catch(JSONException e){
			
		}
		try{
			// A missing or non-object path_info leaves the previous pathInfo and its flag
			// untouched.
			this.pathInfo = YkBase.parseObject(jo.getJSONObject("path_info"), YkReportPathInfo.class, buildObj, isNested());
			this.pathInfoSet = true;
		}catch(JSONException e){
			
		}
		try{
			this.mid = jo.getLong("mid");
			this.midSet = true;
		}catch(JSONException e){
			
		}
	}
	
	public void setYkUserId(long ykUserId) {
		this.ykUserId = ykUserId;
		this.ykUserIdSet = true;
	}
	
	public void setYkDeviceId(long ykDeviceId) {
		this.ykDeviceId = ykDeviceId;
		this.ykDeviceIdSet = true;
	}
	
	public void setTaobaoNumIid(String taobaoNumIid) {
		this.taobaoNumIid = taobaoNumIid;
		this.taobaoNumIidSet = true;
	}
	
	public void setPathInfo(YkReportPathInfo pathInfo) {
		this.pathInfo = pathInfo;
		this.pathInfoSet = true;
	}
	
	public void setMid(long mid) {
		this.mid = mid;
		this.midSet = true;
	}
	
	/**
	 * Shows flagged fields in key order, frames the path info with begin and end markers, and
	 * trims the last newline.
	 */
	@Override
	public
	String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("=== class YkReport ===\n");
		if(this.ykUserIdSet){
			sb.append("yk_user_id: " + this.ykUserId + "\n");
		}
		if(this.ykDeviceIdSet){
			sb.append("yk_device_id: " + this.ykDeviceId + "\n");
		}
		if(this.taobaoNumIid!=null && this.taobaoNumIidSet){
			sb.append("taobao_num_iid: " + this.taobaoNumIid + "\n");
		}
		if(this.pathInfo!=null && this.pathInfoSet){
			sb.append("--- the class YkReportPathInfo begin ---\n");
			sb.append(this.pathInfo.toString() + "\n");
			sb.append("--- the class YkReportPathInfo end -----\n");
		}
		if(this.midSet){
			sb.append("mid: " + this.mid + "\n");
		}
		return sb.toString().trim();
	}
	
	private long ykUserId;
	private long ykDeviceId;
	private String taobaoNumIid;
	private YkReportPathInfo pathInfo;
	private long mid;
	private boolean ykUserIdSet = false;
	private boolean ykDeviceIdSet = false;
	private boolean taobaoNumIidSet = false;
	private boolean pathInfoSet = false;
	private boolean midSet = false;
}
