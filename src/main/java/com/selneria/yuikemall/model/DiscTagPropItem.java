/*
 * Holds one content entry under a discovery tag: a content type, a request URL with key/value
 * request parameters, and a URL type, each with a has-flag. It also carries public view state
 * (page keys, sort order, display scale, selection). fromJson, toJson and reset never touch this
 * view state, so it survives a re-parse or reset and is never serialized.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.selneria.yuikemall.appx.PageKey;

public class DiscTagPropItem extends YkBase {
	private static final long serialVersionUID = 1941085209866445592L;
	private String contentType;
	private boolean hasContentType = false;
	private String requestUrl;
	private boolean hasRequestUrl = false;
	private ArrayList<DiscTagPropItemKV> requestParameters;
	private boolean hasRequestParameters = false;
	private String urlType;
	private boolean hasUrlType = false;
	
	/**
	 * Not part of the JSON form; callers read and write these fields directly.
	 */
	public PageKey refreshKey = null;
	public PageKey moreKey = null;
	public long sortOrder = 0;
	/**
	 * Final, so the scale can be changed in place through its own fromJson or mergeFrom but never
	 * replaced by another instance.
	 */
	public final DisplayScale displayScale = new DisplayScale();
	public boolean selected = false;

	@Override
	public BaseEntity asBase() { return self(); }
	@Override
	public void reset() {
		contentType = DEFAULT_STRING;
		hasContentType = false;
		requestUrl = DEFAULT_STRING;
		hasRequestUrl = false;
		requestParameters = null;
		hasRequestParameters = false;
		urlType = DEFAULT_STRING;
		hasUrlType = false;
	}
	public DiscTagPropItem self() { return this; }
	
	@Override
	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		try { if(hasContentType) obj.put("content_type", contentType); } catch(JSONException ignore) { }
		try { if(hasRequestUrl) obj.put("request_url", requestUrl); } catch(JSONException ignore) { }
		try { if(hasRequestParameters) obj.put("request_parameters", listToJson(requestParameters)); } catch(JSONException ignore) { }
		try { if(hasUrlType) obj.put("url_type", urlType); } catch(JSONException ignore) { }
		return obj;
	}
	
	@Override
	public void fromJson(JSONObject jobj, boolean nested) {
		if(nested) super.parseBase(jobj);
		try { contentType = jobj.getString("content_type"); hasContentType = true; } catch(JSONException e) { }
		try { requestUrl = jobj.getString("request_url"); hasRequestUrl = true; } catch(JSONException e) { }
		// Each array element becomes a DiscTagPropItemKV; a missing key or a non-array value
		// leaves the list and its flag as they were.
		try { requestParameters = parseList(jobj.getJSONArray("request_parameters"), DiscTagPropItemKV.class, nested, isNested()); hasRequestParameters = true; } catch(JSONException e) { }
		try { urlType = jobj.getString("url_type"); hasUrlType = true; } catch(JSONException e) { }
	}
	
	public String getContentType() { return contentType; }
	/**
	 * Each setter marks its field present even for null; JSONObject.put with a null value removes
	 * the key, so a null string set here is still left out of toJson.
	 */
	public void setContentType(String contentType) {
		this.contentType = contentType;
		hasContentType = true;
	}
	
	public String getRequestUrl() { return requestUrl; }
	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
		hasRequestUrl = true;
	}
	
	public ArrayList<DiscTagPropItemKV> getRequestParameters() { return requestParameters; }
	public void setRequestParameters(ArrayList<DiscTagPropItemKV> requestParameters) {
		this.requestParameters = requestParameters;
		hasRequestParameters = true;
	}
	
	public String getUrlType() { return urlType; }
	public void setUrlType(String urlType) {
		this.urlType = urlType;
		hasUrlType = true;
	}
	
	@Override
	public String toString() {
		StringBuilder strb = new StringBuilder("=== class DiscTagPropItem ===\n");
		if(hasContentType && contentType != null) strb.append("content_type: " + contentType + "\n");
		if(hasRequestUrl && requestUrl != null) strb.append("request_url: " + requestUrl + "\n");
		// Prints the parameter count and then only the first pair.
		if(hasRequestParameters && requestParameters != null) {
			strb.append("request_parameters<class DiscTagPropItemKV> size: " + requestParameters.size() + "\n");
			if(requestParameters.size() > 0) {
				strb.append("--- the first DiscTagPropItemKV begin ---\n").append(requestParameters.get(0).toString()+"\n").append("--- the first DiscTagPropItemKV end -----\n");
			}
		}
		if(hasUrlType && urlType != null) strb.append("url_type: " + urlType + "\n");
		return strb.toString().trim();
	}
	
}
