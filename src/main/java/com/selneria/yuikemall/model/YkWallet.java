/*
 * Models a wallet option with an enabled flag, a selected flag and a title. Both flags are
 * nullable Booleans. fromJson accepts them in several encodings, and the getters turn a null into
 * false. Setters and successful reads raise the matching Set flag, which gates toJson and
 * toString.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public
class YkWallet extends YkBase {
	private static final long serialVersionUID = -2623012948276673352L;

	@Override
	public BaseEntity asBase() {
		return builder();
	}
	
	@Override
	public void reset(){
		this.isEnable = DEFAULT_BOOLEAN;
		this.isEnableSet = false;
		this.isSelect = DEFAULT_BOOLEAN;
		this.isSelectSet = false;
		this.title = DEFAULT_STRING;
		this.titleSet = false;
	}
	
	public
	YkWallet builder(){
		
		return this;
	}
	
	@Override
	public
	JSONObject toJson(){
		JSONObject jo = new JSONObject();
		try{
			if(this.isEnableSet){
				jo.put("is_enable", this.isEnable);
			}
		}catch(JSONException e){
			
		}
		try{
			if(this.isSelectSet){
				jo.put("is_select", this.isSelect);
			}
		}catch(JSONException e){
			
		}
		try{
			if(this.titleSet){
				jo.put("title", this.title);
			}
		}catch(JSONException e){
			
		}
		return jo;
	}
	
	@Override
	public
	void fromJson(JSONObject jo, boolean buildObj){
		// is_enable is tried first as a JSON boolean or true/false text. Next it is tried as an
		// integer, where any value above zero counts as true (1 → true, 0 → false, "3" → true).
		// Last, it is passed as text to TruthParser.isTruthy. The field stays as it was only when
		// jo.get throws because the key is absent.
		if(buildObj)super.parseBase(jo);
		try{
			this.isEnable = jo.getBoolean("is_enable");
			this.isEnableSet = true;
		}catch(JSONException e){
			try{
				this.isEnable = jo.getInt("is_enable")>0;
				this.isEnableSet = true;
			}catch(JSONException ee){
				try{
					this.isEnable = TruthParser.isTruthy(jo.get("is_enable")+"");
					this.isEnableSet = true;
				}catch(JSONException eee){
					
				}
			}
		}
		// is_select goes through the same three fallbacks as is_enable.
		try{
			this.isSelect = jo.getBoolean("is_select");
			this.isSelectSet = true;
		}catch(JSONException e){
			try{
				this.isSelect = jo.getInt("is_select")>0;
				this.isSelectSet = true;
			}catch(JSONException ee){
				try{
					this.isSelect = TruthParser.isTruthy(jo.get("is_select")+"");
					this.isSelectSet = true;
				}catch(JSONException eee){
					
				}
			}
		}
		try{
			this.title = jo.getString("title");
			this.titleSet = true;
		}catch(JSONException e){
			
		}
	}
	
	/**
	 * Returns false instead of null, for example before any value has been read.
	 */
	public Boolean getIsEnable() {
		return this.isEnable==null ? false : this.isEnable;
	}
	
	public Boolean getIsSelect() {
		return this.isSelect==null ? false : this.isSelect;
	}
	
	/**
	 * This is the only setter. Passing null flags the field, but toJson then writes no key for it.
	 */
	public void setIsSelect(Boolean isSelect) {
		this.isSelect = isSelect;
		this.isSelectSet = true;
	}
	
	public String getTitle() {
		return title;
	}
	
	@Override
	public
	String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("=== class YkWallet ===\n");
		if(this.isEnable!=null && this.isEnableSet){
			sb.append("is_enable: " + this.isEnable + "\n");
		}
		if(this.isSelect!=null && this.isSelectSet){
			sb.append("is_select: " + this.isSelect + "\n");
		}
		if(this.title!=null && this.titleSet){
			sb.append("title: " + this.title + "\n");
		}
		return sb.toString().trim();
	}
	
	private Boolean isEnable;
	private Boolean isSelect;
	private String title;
	private boolean isEnableSet = false;
	private boolean isSelectSet = false;
	private boolean titleSet = false;
}
