/*
 * Holds a picture link and a title read from the pic_url and title keys. Each has a has-flag that
 * fromJson sets only after a successful read; toJson and toString emit only flagged values, reset
 * clears both pairs, and asBase returns the object itself.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductService extends YkBase {

    private static final long serialVersionUID = 1370025894457325273L;
	
	private String picUrl; // pic_url
	private boolean hasPicUrl = false; 
	private String title; // title
	private boolean hasTitle = false; 
	
	@Override
	public BaseEntity asBase() {
		return asProductService();
	}

	@Override
	public void reset() {
		picUrl = DEFAULT_STRING; // pic_url
		hasPicUrl = false; 
		title = DEFAULT_STRING; // title
		hasTitle = false; 
	}
	
	public ProductService asProductService() {
		return this;
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject jo = new JSONObject();
		try {
			if (this.hasPicUrl) {
				jo.put("pic_url", this.picUrl);
			}
		} catch (JSONException jsone) {}
		try {
			if (this.hasTitle) {
				jo.put("title", this.title);
			}
		} catch (JSONException jsone) {}
		return jo;
	}

	@Override
	public void fromJson(JSONObject jo, boolean recursively) {
		// Base fields are parsed only when recursively is true.
		if (recursively) {
			super.parseBase(jo);
		}
		// A missing key leaves the field and its flag unchanged, and the next key is still tried.
		try {
			this.picUrl = jo.getString("pic_url");
			this.hasPicUrl = true;
		} catch (JSONException jsone) {}
		try {
			this.title = jo.getString("title");
			this.hasTitle = true;
		} catch (JSONException jsone) {}
	}	

	public String getPicUrl() {
		return picUrl;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("=== class ProductService ===\n");
		if (this.hasPicUrl && this.picUrl != null) {
			sb.append("pic_url: ").append(this.picUrl).append("\n");
		}
		if (this.hasTitle && this.title != null) {
			sb.append("title: ").append(this.title).append("\n");
		}
		// trim drops the final newline, so with nothing flagged only the header remains.
		return sb.toString().trim();
	}
	
}
