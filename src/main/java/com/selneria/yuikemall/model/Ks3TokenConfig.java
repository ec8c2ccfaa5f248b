/*
 * Holds five strings, a list of extension strings and a maximum file size, exchanged with a
 * JSONObject under snake_case keys. Each field carries an assigned flag that fromJson raises and
 * reset clears, and toJson and toString skip any unflagged field. There are no setters, so values
 * other than the defaults arrive only through fromJson.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Ks3TokenConfig extends YkBase {
	private static final long serialVersionUID = 4055739513633451103L;
	private String bucket; // 表示Bucket名称
	private String token; // 表示上传所需文件的token。
	private String key; // 表示上传所需文件的key值。
	private String ks3PicUrl; // 表示上传文件后在金山云中的访问URL。
	private String ykPicUrl; // 给app使用的公司外部访问URL。
	private ArrayList<String> extensions;
	private long maxFileSize;

	@Override
	public BaseEntity asBase() {
		return getSelf();
	}

	/**
	 * Unlike the strings, extensions goes back to null rather than a default, so callers of
	 * getExtensions must allow for null.
	 */
	@Override
	public void reset() {
		bucketSet = false;
		bucket = DEFAULT_STRING;
		tokenSet = false;
		token = DEFAULT_STRING;
		keySet = false;
		key = DEFAULT_STRING;
		ks3PicUrlSet = false;
		ks3PicUrl = DEFAULT_STRING;
		ykPicUrlSet = false;
		ykPicUrl = DEFAULT_STRING;
		extensionsSet = false;
		extensions = null;
		maxFileSizeSet = false;
		maxFileSize = 0;
	}

	public Ks3TokenConfig() {
	}

	public Ks3TokenConfig getSelf() {
		return this;
	}

	// whether each field has been assigned
	private boolean bucketSet = false;
	private boolean tokenSet = false;
	private boolean keySet = false;
	private boolean ks3PicUrlSet = false;
	private boolean ykPicUrlSet = false;
	private boolean extensionsSet = false;
	private boolean maxFileSizeSet = false;

	@Override
	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		if (bucketSet) {
			try {
				obj.put("bucket", bucket);
			} catch (JSONException e) {
			}
		}
		if (tokenSet) {
			try {
				obj.put("token", token);
			} catch (JSONException e) {
			}
		}
		if (keySet) {
			try {
				obj.put("key", key);
			} catch (JSONException e) {
			}
		}
		if (ks3PicUrlSet) {
			try {
				obj.put("ks3_pic_url", ks3PicUrl);
			} catch (JSONException e) {
			}
		}
		if (ykPicUrlSet) {
			try {
				obj.put("yk_pic_url", ykPicUrl);
			} catch (JSONException e) {
			}
		}
		// The list is converted by listToJson before being put. Any JSONException raised there
		// drops this key without affecting the other fields.
		if (extensionsSet) {
			try {
				obj.put("extensions", listToJson(extensions));
			} catch (JSONException e) {
			}
		}
		if (maxFileSizeSet) {
			try {
				obj.put("max_file_size", maxFileSize);
			} catch (JSONException e) {
			}
		}
		return obj;
	}

	/**
	 * The boolean flag both triggers parseBase and is passed on to parseList for the element
	 * values, together with isNested().
	 */
	@Override
	public void fromJson(JSONObject obj, boolean isHttp) {
		if (isHttp) {
			super.parseBase(obj);
		}
		try {
			bucket = obj.getString("bucket");
			bucketSet = true;
		} catch (JSONException e) {
		}
		try {
			token = obj.getString("token");
			tokenSet = true;
		} catch (JSONException e) {
		}
		try {
			key = obj.getString("key");
			keySet = true;
		} catch (JSONException e) {
		}
		try {
			ks3PicUrl = obj.getString("ks3_pic_url");
			ks3PicUrlSet = true;
		} catch (JSONException e) {
		}
		try {
			ykPicUrl = obj.getString("yk_pic_url");
			ykPicUrlSet = true;
		} catch (JSONException e) {
		}
		// getJSONArray throws when extensions is absent or not an array, which leaves the previous
		// list and flag in place. A present array replaces the list with the one parseList builds.
		try {
			extensions = parseList(obj.getJSONArray("extensions"), String.class, isHttp, isNested());
			extensionsSet = true;
		} catch (JSONException e) {
		}
		try {
			maxFileSize = obj.getLong("max_file_size");
			maxFileSizeSet = true;
		} catch (JSONException e) {
		}
	}

	public String getBucket() {
		return bucket;
	}

	public String getKey() {
		return key;
	}

	public String getKs3PicUrl() {
		return ks3PicUrl;
	}

	public String getYkPicUrl() {
		return ykPicUrl;
	}

	/**
	 * Returns the stored list itself, so changes made through it are seen by this object and by
	 * toJson.
	 */
	public ArrayList<String> getExtensions() {
		return extensions;
	}

	public long getMaxFileSize() {
		return maxFileSize;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(128);
		sb.append("=== class Ks3TokenConfig ===");
		sb.append("\n");
		if (bucketSet && bucket != null) {
			sb.append("bucket" + ": " + bucket);
			sb.append("\n");
		}
		if (tokenSet && token != null) {
			sb.append("token" + ": " + token);
			sb.append("\n");
		}
		if (keySet && key != null) {
			sb.append("key" + ": " + key);
			sb.append("\n");
		}
		if (ks3PicUrlSet && ks3PicUrl != null) {
			sb.append("ks3_pic_url" + ": " + ks3PicUrl);
			sb.append("\n");
		}
		if (ykPicUrlSet && ykPicUrl != null) {
			sb.append("yk_pic_url" + ": " + ykPicUrl);
			sb.append("\n");
		}
		// Only the list size and its first element are printed, between begin and end marker
		// lines. An empty list prints just the size 0.
		if (extensionsSet && extensions != null) {
			sb.append("extensions<class String> size" + ": " + extensions.size());
			sb.append("\n");
			if (extensions.size() > 0) {
				sb.append("--- the first String begin ---\n");
				sb.append(extensions.get(0).toString());
				sb.append("\n");
				sb.append("--- the first String end -----\n");
			}
		}
		// maxFileSize is printed on its flag alone, since a long cannot be null.
		if (maxFileSizeSet) {
			sb.append("max_file_size" + ": " + maxFileSize);
			sb.append("\n");
		}
		return sb.toString().trim();
	}
}
