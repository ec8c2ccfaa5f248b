/*
 * Maps a JSON record with a numeric id and eight string fields: mid, idstr, text, source, three
 * picture keys and created_at. fromJson reads each key on its own and sets its has-flag only on
 * success. toJson rebuilds a JSON object from the flagged fields alone, and toString lists them
 * under a header reading SinaWeiboShareRes. idstr is the only field with a getter, so the other
 * values leave the object only through toJson or toString.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboShareResult extends YkBase {
	
	private static final long serialVersionUID = 6600791348031673157L;
	
	private long id;
	private String mid;
	private String idstr;
	private String text;
	private String source;
	private String thumbnailPic;
	private String bmiddlePic;
	private String originalPic;
	private String createdAt;
	
	/**
	 * Flags start false, so a fresh instance serializes to an empty JSON object and its toString
	 * is just the header line.
	 */
	private boolean hasId = false;
	private boolean hasMid = false;
	private boolean hasIdstr = false;
	private boolean hasText = false;
	private boolean hasSource = false;
	private boolean hasThumbnailPic = false;
	private boolean hasBmiddlePic = false;
	private boolean hasOriginalPic = false;
	private boolean hasCreatedAt = false;
	

	@Override
	public BaseEntity asBase() {
		return self();
	}

	@Override
	public void reset() {
		
		id = 0;
		hasId = false;
		mid = DEFAULT_STRING;
		hasMid = false;
		idstr = DEFAULT_STRING;
		hasIdstr = false;
		text = DEFAULT_STRING;
		hasText = false;
		source = DEFAULT_STRING;
		hasSource = false;
		thumbnailPic = DEFAULT_STRING;
		hasThumbnailPic = false;
		bmiddlePic = DEFAULT_STRING;
		hasBmiddlePic = false;
		originalPic = DEFAULT_STRING;
		hasOriginalPic = false;
		createdAt = DEFAULT_STRING;
		hasCreatedAt = false;
		
	}
	
	public WeiboShareResult self() {
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		// The put calls sit in separate try blocks, so one JSONException drops only that key. For
		// instance, after reading {"id":7,"text":"hi"} into a fresh instance, the result holds
		// exactly id and text.
		try {if (hasId) json.put("id", id);} catch (JSONException e) {}
		try {if (hasMid) json.put("mid", mid);} catch (JSONException e) {}
		try {if (hasIdstr) json.put("idstr", idstr);} catch (JSONException e) {}
		try {if (hasText) json.put("text", text);} catch (JSONException e) {}
		try {if (hasSource) json.put("source", source);} catch (JSONException e) {}
		try {if (hasThumbnailPic) json.put("thumbnail_pic", thumbnailPic);} catch (JSONException e) {}
		try {if (hasBmiddlePic) json.put("bmiddle_pic", bmiddlePic);} catch (JSONException e) {}
		try {if (hasOriginalPic) json.put("original_pic", originalPic);} catch (JSONException e) {}
		try {if (hasCreatedAt) json.put("created_at", createdAt);} catch (JSONException e) {}
		return json;
	}

	@Override
	public void fromJson(JSONObject json, boolean entityParseBase) {
		
		// With entityParseBase false, the inherited parseBase step is skipped and only the nine
		// keys below are read.
		if (entityParseBase) super.parseBase(json);
		
		// id is read with getLong while idstr is read separately as a string. The two are not
		// checked against each other, so either can be present without the other.
		try {
			id = json.getLong("id");
			hasId = true;
		} catch (JSONException e) {
		}
		
		try {
			mid = json.getString("mid");
			hasMid = true;
		} catch (JSONException e) {
		}
		
		try {
			idstr = json.getString("idstr");
			hasIdstr = true;
		} catch (JSONException e) {
		}
		
		try {
			text = json.getString("text");
			hasText = true;
		} catch (JSONException e) {
		}
		
		try {
			source = json.getString("source");
			hasSource = true;
		} catch (JSONException e) {
		}
		
		try {
			thumbnailPic = json.getString("thumbnail_pic");
			hasThumbnailPic = true;
		} catch (JSONException e) {
		}
		
		try {
			bmiddlePic = json.getString("bmiddle_pic");
			hasBmiddlePic = true;
		} catch (JSONException e) {
		}
		
		try {
			originalPic = json.getString("original_pic");
			hasOriginalPic = true;
		} catch (JSONException e) {
		}
		
		try {
			createdAt = json.getString("created_at");
			hasCreatedAt = true;
		} catch (JSONException e) {
		}
		
	}

	public String getIdstr() {
		return idstr;
	}

	@Override
	public String toString() {
		
		StringBuilder sb = new StringBuilder();
		sb.append("=== class SinaWeiboShareRes ===\n");
		
		// id prints whenever it is flagged, even when 0, while each string field also needs to be
		// non-null.
		if (hasId) {
			sb.append("id: " + id + "\n");
		}
		
		if (hasMid && mid != null) {
			sb.append("mid: " + mid + "\n");
		}
		
		if (hasIdstr && idstr != null) {
			sb.append("idstr: " + idstr + "\n");
		}
		
		if (hasText && text != null) {
			sb.append("text: " + text + "\n");
		}
		
		if (hasSource && source != null) {
			sb.append("source: " + source + "\n");
		}
		
		if (hasThumbnailPic && thumbnailPic != null) {
			sb.append("thumbnail_pic: " + thumbnailPic + "\n");
		}
		
		if (hasBmiddlePic && bmiddlePic != null) {
			sb.append("bmiddle_pic: " + bmiddlePic + "\n");
		}
		
		if (hasOriginalPic && originalPic != null) {
			sb.append("original_pic: " + originalPic + "\n");
		}
		
		if (hasCreatedAt && createdAt != null) {
			sb.append("created_at: " + createdAt + "\n");
		}
		
		// trim removes the newline after the last printed field, so the result never ends in a
		// line break.
		return sb.toString().trim();
		
	}
	
}
