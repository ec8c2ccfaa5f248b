/*
 * Holds one piece of product media: a content string and a numeric content type, each with a
 * has-flag that fromJson raises only on a successful read and that toJson, toString and reset
 * respect.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @name ProductMedia
 * 
 * @description
 * 商品媒体内容
 * 
 */
public class ProductMedia extends YkBase {
	private static final long serialVersionUID = -4562555315331948188L;

	/**
	 * nextUrl and prefetched are public and outside the flag scheme: reset, toJson, fromJson and
	 * toString never touch them, so they survive reset and are absent from the JSON form.
	 */
	public String nextUrl;
	public boolean prefetched;
	
	public ProductMedia() {
	}
	@Override
	public BaseEntity asBase() {
		return self();
	}
	@Override
	public void reset() {
		content = YkBase.DEFAULT_STRING;
		hasContent = false;
		contentType = 0;
		hasContentType = false;
	}
	
	/**
	 * 转换成ProductMedia的自身
	 * */
	public ProductMedia self() {
		return this;
	}
	@Override
	public JSONObject toJson() {
		JSONObject __json_object = new JSONObject();
		try { if (hasContent) __json_object.put("content", content); } catch (JSONException e) {}
		try { if (hasContentType) __json_object.put("content_type", contentType); } catch (JSONException e) {}
		return __json_object;
	}
	@Override
	public void fromJson(JSONObject __json_object, boolean __nested) {
		if (__nested) { super.parseBase(__json_object); }
		// A missing or unreadable key is swallowed, leaving that field's old value and flag;
		// content_type must be numeric for getLong.
		try { content = __json_object.getString("content"); hasContent = true; } catch (JSONException e) {}
		try { contentType = __json_object.getLong("content_type"); hasContentType = true; } catch (JSONException e) {}
	}

	/**
	 * 获取内容 / content / String
	 * */
	public String getContent() {
		return content;
	}

	/**
	 * 获取content_type / content_type / long
	 * */
	public long getContentType() {
		return contentType;
	}

	
	private boolean hasContent;
	/**
	 * 内容
	 * */
	private String content;; /* content */
	private boolean hasContentType;
	/**
	 * 内容类型
	 * */
	private long contentType; /* content_type */

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append("=== class ProductMedia ===\n");
		if (content != null && hasContent) s.append("content: " + content + "\n");
		if (hasContentType) s.append("content_type: " + contentType + "\n");
		return s.toString().trim();
	}
	// ProductMedia
}
