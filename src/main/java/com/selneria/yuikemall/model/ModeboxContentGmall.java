/*
 * Holds four text fields of a box entry (a picture URL, a content title, a URL type and a content
 * URL) and moves them between JSON and the object. Each field has a has-flag that fromJson sets
 * only when getString reads its key. toJson and toString emit only flagged fields, and reset
 * clears values and flags together.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ModeboxContentGmall extends YkBase {
	private static final long serialVersionUID = -8615501872988134325L;
	
	private String picUrl;
	private boolean hasPicUrl = false;
	
	private String contentTitle;
	private boolean hasContentTitle = false;
	
	private String urlType;
	private boolean hasUrlType = false;
	
	private String contentUrl;
	private boolean hasContentUrl = false;

	@Override
	public BaseEntity asBase() {
		return this.self();
	}

	@Override
	public void reset() {
		// DEFAULT_STRING is reused for every text field, so the flag, not the value, tells whether
		// a key was seen.
		picUrl = DEFAULT_STRING;
		hasPicUrl = false;
		
		contentTitle = DEFAULT_STRING;
		hasContentTitle = false;
		
		urlType = DEFAULT_STRING;
		hasUrlType = false;
		
		contentUrl = DEFAULT_STRING;
		hasContentUrl = false;
	}

	public ModeboxContentGmall self() {
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = new JSONObject();

        // Separate try blocks keep one failed put from skipping the remaining keys.
        try { if ( hasPicUrl )          { obj.put("pic_url"     , this.picUrl); } } catch (JSONException e) {}
        try { if ( hasContentTitle )          { obj.put("content_title"     , this.contentTitle); } } catch (JSONException e) {}
        try { if ( hasUrlType )          { obj.put("url_type"     , this.urlType); } } catch (JSONException e) {}
        try { if ( hasContentUrl )          { obj.put("content_url"     , this.contentUrl); } } catch (JSONException e) {}

		return obj;
	}

	@Override
	public void fromJson(JSONObject obj, boolean isResource) {
		if (isResource) super.parseBase(obj);
		// Keys are read independently. A missing key leaves its field and flag as they were while
		// the others still load, since nothing is reset first.
		try { this.picUrl                 = obj.getString("pic_url");                       this.hasPicUrl = true; } catch (JSONException e) {}
		try { this.contentTitle                 = obj.getString("content_title");                       this.hasContentTitle = true; } catch (JSONException e) {}
		try { this.urlType                 = obj.getString("url_type");                       this.hasUrlType = true; } catch (JSONException e) {}
		try { this.contentUrl                 = obj.getString("content_url");                       this.hasContentUrl = true; } catch (JSONException e) {}
	}

	public String getPicUrl() {
		return picUrl;
	}

	@Override
	public String toString() {
		StringBuilder buff = new StringBuilder("=== class ModeboxContentGmall ===\n");

        // Flagged fields that hold null are skipped as well.
        if ( hasPicUrl && picUrl !=null)                 { buff.append("pic_url: "+picUrl+"\n"); }
        if ( hasContentTitle && contentTitle !=null)                 { buff.append("content_title: "+contentTitle+"\n"); }
        if ( hasUrlType && urlType !=null)                 { buff.append("url_type: "+urlType+"\n"); }
        if ( hasContentUrl && contentUrl !=null)                 { buff.append("content_url: "+contentUrl+"\n"); }

		return buff.toString().trim();
	}

}
