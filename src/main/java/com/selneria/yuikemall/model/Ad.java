/*
 * Models one advertisement (a title, a picture link, a target link and a start/end time pair) and
 * converts it to and from a JSON object. fromJson reads each key in its own try block, so one bad
 * key does not stop the rest. toJson writes back only the keys that were read. reset returns the
 * strings to DEFAULT_STRING, which is null, and the times to 0.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

// Json结构：
//
// Ad： Object
// 属性列表：
// title | string |
// pic_url | string |
// url | string |
// start_time | int64 |
// end_time | int64 |
public class Ad extends YkBase {
	
	private static final long serialVersionUID = 5729852822274084309L;

	/**
	 * Only the flags have initializers, so the values left by reset() in the BaseEntity
	 * constructor remain, and the flag initializers then run with the same false.
	 */
	private String title; private boolean hasTitle = false;
	private String picUrl; private boolean hasPicUrl = false;
	private String url; private boolean hasUrl = false;
	private long startTime; private boolean hasStartTime = false;
	private long endTime; private boolean hasEndTime = false;;
	
	@Override
	public BaseEntity asBase() {
		return asAd();
	}
	
	@Override
	public void reset() {
		title = DEFAULT_STRING; hasTitle = false;
		picUrl = DEFAULT_STRING; hasPicUrl = false;
		url = DEFAULT_STRING; hasUrl = false;
		startTime = 0; hasStartTime = false;
		endTime = 0; hasEndTime = false;
	}
	
	public Ad asAd() {
		return this;
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try { if (hasTitle) { json.put("title", title); } } catch (JSONException e) { }
		try { if (hasPicUrl) { json.put("pic_url", picUrl); } } catch (JSONException e) { }
		try { if (hasUrl) { json.put("url", url); } } catch (JSONException e) { }
		try { if (hasStartTime) { json.put("start_time", startTime); } } catch (JSONException e) { }
		try { if (hasEndTime) { json.put("end_time", endTime); } } catch (JSONException e) { }
		return json;
	}
	
	@Override
	public void fromJson(JSONObject json, boolean parseBase) {
		if (parseBase) { super.parseBase(json); }
		try { title = json.getString("title"); hasTitle = true; } catch (JSONException e) { }
		try { picUrl = json.getString("pic_url"); hasPicUrl = true; } catch (JSONException e) { }
		try { url = json.getString("url"); hasUrl = true; } catch (JSONException e) { }
		// Times are read with getLong, so a start_time that is absent or cannot be read as a
		// number leaves startTime and hasStartTime unchanged.
		try { startTime = json.getLong("start_time"); hasStartTime = true; } catch (JSONException e) { }
		try { endTime = json.getLong("end_time"); hasEndTime = true; } catch (JSONException e) { }
	}
	
	public String getPicUrl() {
		return picUrl;
	}
	
	public String getUrl() {
		return url;
	}
	
	public long getStartTime() {
		return startTime;
	}
	
	public long getEndTime() {
		return endTime;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("=== class Ad ===\n");
		if (hasTitle && title != null) { sb.append("title: " + title + "\n"); }
		if (hasPicUrl && picUrl != null) { sb.append("pic_url: " + picUrl + "\n"); }
		if (hasUrl && url != null) { sb.append("url: " + url + "\n"); }
		// Times are printed as raw numbers, not converted to dates.
		if (hasStartTime) { sb.append("start_time: " + startTime + "\n"); }
		if (hasEndTime) { sb.append("end_time: " + endTime + "\n"); }
		return sb.toString().trim();
	}
	
}
