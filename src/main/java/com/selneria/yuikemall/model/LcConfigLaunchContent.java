/*
 * Holds one contents entry: a unique name, a use_template long, a list of frame image strings, and
 * start and end longs, each with a has-flag. LcConfigLaunch parses its contents array into
 * instances of this class. fromJson sets a field and its flag only for keys that are present and
 * readable, and toJson writes flagged fields back under the same keys.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LcConfigLaunchContent extends BaseEntity {
	private static final long serialVersionUID = -5781985167452260284L;
	
	public LcConfigLaunchContent(){
		super();
	}
	
	@Override
	public BaseEntity asBase() {
		return this;
	}
	
	/**
	 * Clears all five flags. frame_images becomes null rather than an empty list, so
	 * getFrameImages returns null until a parse sets it.
	 */
	@Override
	public void reset(){

		_String_uniqueName = DEFAULT_STRING;
		hasUniqueName = false;
		_Long_useTemplate = 0l;
		hasUseTemplate = false;
		_ArrayList_frameImages = null;
		hasFrameImages = false;
		_Long_startTime = 0l;
		hasStartTime = false;
		_Long_endTime = 0l;
		hasEndTime = false;
		
	}
	
	public LcConfigLaunchContent self(){
		return this;
	}
	
	/**
	 * Writes only flagged fields. Each put has its own try, so a JSONException on one key does not
	 * drop the others.
	 */
	@Override
	public JSONObject toJson(){
		JSONObject ret = new JSONObject();
		try{
			if (hasUniqueName){
				ret.put("unique_name", _String_uniqueName);
			}
		}catch (JSONException e){

		}
		try{
			if (hasUseTemplate){
				ret.put("use_template", _Long_useTemplate);
			}
		}catch (JSONException e){

		}
		try{
			if (hasFrameImages){
				ret.put("frame_images", listToJson(_ArrayList_frameImages));
			}
		}catch (JSONException e){

		}
		try{
			if (hasStartTime){
				ret.put("start_time", _Long_startTime);
			}
		}catch (JSONException e){

		}
		try{
			if (hasEndTime){
				ret.put("end_time", _Long_endTime);
			}
		}catch (JSONException e){

		}
		return ret;
	}
	
	
	/**
	 * Any key that is missing or unreadable leaves its field and flag as they were, because reset
	 * is not called first.
	 */
	@Override
	public void fromJson(JSONObject json, boolean parseWithBase){
		final JSONObject o = json;
		if (parseWithBase){
			super.parseBase(o);
		}
		try{
			_String_uniqueName = o.getString("unique_name");
			hasUniqueName = true;
		}catch (JSONException e){

		}
		try{
			_Long_useTemplate = o.getLong("use_template");
			hasUseTemplate = true;
		}catch (JSONException e){

		}
		try{
			// Elements are read as String, and parseWithBase and this entity's isNested value are
			// passed on to parseList unchanged.
			_ArrayList_frameImages = parseList(o.getJSONArray("frame_images"),String.class,parseWithBase, this.isNested());
			hasFrameImages = true;
		}catch (JSONException e){

		}
		try{
			_Long_startTime = o.getLong("start_time");
			hasStartTime = true;
		}catch (JSONException e){

		}
		try{
			_Long_endTime = o.getLong("end_time");
			hasEndTime = true;
		}catch (JSONException e){

		}
	}
	
	// 序列化成员字段
	private boolean hasUniqueName = false;
	private String _String_uniqueName;
	private boolean hasUseTemplate = false;
	private long _Long_useTemplate;
	private boolean hasFrameImages = false;
	private ArrayList<String> _ArrayList_frameImages;
	private boolean hasStartTime = false;
	private long _Long_startTime;
	private boolean hasEndTime = false;
	private long _Long_endTime;
	
	public String getUniqueName(){
		return _String_uniqueName;
	}
	public long getUseTemplate(){
		return _Long_useTemplate;
	}
	public ArrayList<String> getFrameImages(){
		return _ArrayList_frameImages;
	}
	public long getStartTime(){
		return _Long_startTime;
	}
	public long getEndTime(){
		return _Long_endTime;
	}
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("=== class LcConfigLaunchContent ===\n");
		if (hasUniqueName && _String_uniqueName != null){
			sb.append("unique_name: ".concat(_String_uniqueName).concat("\n"));
		}
		if (hasUseTemplate){
			sb.append("use_template: ".concat(""+_Long_useTemplate).concat("\n"));
		}
		// Only the list size and its first element are printed. get(0) runs only after the size
		// check, so an empty list prints just its size line.
		if (hasFrameImages && _ArrayList_frameImages != null){
			sb.append("frame_images<class String> size: ".concat(""+_ArrayList_frameImages.size()).concat("\n"));
			if (_ArrayList_frameImages.size() > 0){
				sb.append("--- the first String begin ---\n");
				sb.append(_ArrayList_frameImages.get(0).toString().concat("\n"));
				sb.append("--- the first String end -----\n");
			}
		}
		if (hasStartTime){
			sb.append("start_time: ".concat(""+_Long_startTime).concat("\n"));
		}
		if (hasEndTime){
			sb.append("end_time: ".concat(""+_Long_endTime).concat("\n"));
		}
		return sb.toString().trim();
	}
}
