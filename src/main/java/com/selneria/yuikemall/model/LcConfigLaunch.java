/*
 * Holds the templates and contents arrays read from a JSON object, each with a has-flag. fromJson
 * fills both through parseList, toJson writes the flagged lists back through listToJson, and
 * toString summarizes them.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LcConfigLaunch extends BaseEntity {
	private static final long serialVersionUID = -4553545267532160196L;
	
	public LcConfigLaunch(){
		super();
	}
	
	@Override
	public BaseEntity asBase() {
		return this;
	}
	
	@Override
	public void reset(){

		// The lists become null, not empty, so the getters return null until a parse sets them.
		_ArrayList_templates = null;
		hasTemplates = false;
		_ArrayList_contents = null;
		hasContents = false;
		
	}
	
	public LcConfigLaunch self(){
		return this;
	}
	
	@Override
	public JSONObject toJson(){
		JSONObject ret = new JSONObject();
		try{
			if (hasTemplates){
				ret.put("templates", listToJson(_ArrayList_templates));
			}
		}catch (JSONException e){

		}
		try{
			if (hasContents){
				ret.put("contents", listToJson(_ArrayList_contents));
			}
		}catch (JSONException e){

		}
		return ret;
	}
	
	
	@Override
	public void fromJson(JSONObject json, boolean parseWithBase){
		final JSONObject o = json;
		if (parseWithBase){
			super.parseBase(o);
		}
		try{
			// Each element is parsed as LaunchTemplate with the caller's parseWithBase and this
			// entity's isNested value. If the key is missing or its value is not an array,
			// getJSONArray throws and the field and flag are left unchanged.
			_ArrayList_templates = parseList(o.getJSONArray("templates"), LaunchTemplate.class, parseWithBase, this.isNested());
			hasTemplates = true;
		}catch (JSONException e){

		}
		try{
			_ArrayList_contents = parseList(o.getJSONArray("contents"),LcConfigLaunchContent.class,parseWithBase, this.isNested());
			hasContents = true;
		}catch (JSONException e){

		}
	}
	
	// 序列化成员字段
	private boolean hasTemplates = false;
	private ArrayList<LaunchTemplate> _ArrayList_templates;
	private boolean hasContents = false;
	private ArrayList<LcConfigLaunchContent> _ArrayList_contents;
	
	public ArrayList<LaunchTemplate> getTemplates(){
		return _ArrayList_templates;
	}
	public ArrayList<LcConfigLaunchContent> getContents(){
		return _ArrayList_contents;
	}
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("=== class LcConfigLaunch ===\n");
		// Prints each list's size and only its first element. The size check guards get(0), so an
		// empty list prints just the size line.
		if (hasTemplates && _ArrayList_templates != null){
			sb.append("templates<class LcConfigLaunchTemplate> size: ".concat(""+_ArrayList_templates.size()).concat("\n"));
			if (_ArrayList_templates.size() > 0){
				sb.append("--- the first LcConfigLaunchTemplate begin ---\n");
				sb.append(_ArrayList_templates.get(0).toString().concat("\n"));
				sb.append("--- the first LcConfigLaunchTemplate end -----\n");
			}
		}
		if (hasContents && _ArrayList_contents != null){
			sb.append("contents<class LcConfigLaunchContent> size: ".concat(""+_ArrayList_contents.size()).concat("\n"));
			if (_ArrayList_contents.size() > 0){
				sb.append("--- the first LcConfigLaunchContent begin ---\n");
				sb.append(_ArrayList_contents.get(0).toString().concat("\n"));
				sb.append("--- the first LcConfigLaunchContent end -----\n");
			}
		}
		return sb.toString().trim();
	}
}
