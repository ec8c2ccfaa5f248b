/*
 * Carries four long values and three strings, and maps them to and from a JSONObject using
 * snake_case keys such as taobao_cid and search_count. Each field has an assigned flag. Only
 * flagged fields are written by toJson or printed by toString, and reset clears all flags and
 * zeroes the values.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Keyword2 extends YkBase {
	private static final long serialVersionUID = 5895284421742520777L;
	private long taobaoCid;
	private long hot;
	private long searchCount;
	private String taobaoTitle;
	private String url;
	private long method;
	private String picUrl;

	@Override
	public BaseEntity asBase() {
		return getSelf();
	}
	
	/**
	 * Longs go back to 0 and strings to DEFAULT_STRING, with every flag cleared.
	 */
	@Override
	public void reset() {
		taobaoCidSet = false;
		taobaoCid = 0;
		hotSet = false;
		hot = 0;
		searchCountSet = false;
		searchCount = 0;
		taobaoTitleSet = false;
		taobaoTitle = DEFAULT_STRING;
		urlSet = false;
		url = DEFAULT_STRING;
		methodSet = false;
		method = 0;
		picUrlSet = false;
		picUrl = DEFAULT_STRING;
	}
	
	public Keyword2() {
	}

	public Keyword2 getSelf() {
		return this;
	}
	
	// whether each field has been assigned
	private boolean taobaoCidSet = false;
	private boolean hotSet = false;
	private boolean searchCountSet = false;
	private boolean taobaoTitleSet = false;
	private boolean urlSet = false;
	private boolean methodSet = false;
	private boolean picUrlSet = false;

	@Override
	public JSONObject toJson() {
		// The keys written here are the same ones fromJson reads, so a round trip restores exactly
		// the flagged fields.
		JSONObject obj = new JSONObject();
		if (taobaoCidSet) {
			try {
				obj.put("taobao_cid", taobaoCid);
			} catch (JSONException e) {
			}
		}
		if (hotSet) {
			try {
				obj.put("hot", hot);
			} catch (JSONException e) {
			}
		}
		if (searchCountSet) {
			try {
				obj.put("search_count", searchCount);
			} catch (JSONException e) {
			}
		}
		if (taobaoTitleSet) {
			try {
				obj.put("taobao_title", taobaoTitle);
			} catch (JSONException e) {
			}
		}
		if (urlSet) {
			try {
				obj.put("url", url);
			} catch (JSONException e) {
			}
		}
		if (methodSet) {
			try {
				obj.put("method", method);
			} catch (JSONException e) {
			}
		}
		if (picUrlSet) {
			try {
				obj.put("pic_url", picUrl);
			} catch (JSONException e) {
			}
		}
		return obj;
	}

	/**
	 * When the flag is true, parseBase reads the base fields from the same object before this
	 * class's own keys.
	 */
	@Override
	public void fromJson(JSONObject obj, boolean isHttp) {
		if (isHttp) {
			super.parseBase(obj);
		}
		// getLong throws when the key is absent or its value cannot be read as a number. The flag
		// line is then skipped, so the field keeps its earlier value and the key counts as never
		// sent.
		try {
			taobaoCid = obj.getLong("taobao_cid");
			taobaoCidSet = true;
		} catch (JSONException e) {
		}
		try {
			hot = obj.getLong("hot");
			hotSet = true;
		} catch (JSONException e) {
		}
		try {
			searchCount = obj.getLong("search_count");
			searchCountSet = true;
		} catch (JSONException e) {
		}
		try {
			taobaoTitle = obj.getString("taobao_title");
			taobaoTitleSet = true;
		} catch (JSONException e) {
		}
		try {
			url = obj.getString("url");
			urlSet = true;
		} catch (JSONException e) {
		}
		try {
			method = obj.getLong("method");
			methodSet = true;
		} catch (JSONException e) {
		}
		try {
			picUrl = obj.getString("pic_url");
			picUrlSet = true;
		} catch (JSONException e) {
		}
	}

	public long getTaobaoCid() {
		return taobaoCid;
	}

	public String getTaobaoTitle() {
		return taobaoTitle;
	}
	
	/**
	 * The long fields are printed on their flag alone because a primitive cannot be null, while
	 * string fields also need a non-null value. The output has the header, one "key: value" line
	 * per field and no trailing newline after trim.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(128);
		sb.append("=== class Keyword ===");
		sb.append("\n");
		if (taobaoCidSet) {
			sb.append("taobao_cid" + ": " + taobaoCid);
			sb.append("\n");
		}
		if (hotSet) {
			sb.append("hot" + ": " + hot);
			sb.append("\n");
		}
		if (searchCountSet) {
			sb.append("search_count" + ": " + searchCount);
			sb.append("\n");
		}
		if (taobaoTitleSet && taobaoTitle != null) {
			sb.append("taobao_title" + ": " + taobaoTitle);
			sb.append("\n");
		}
		if (urlSet && url != null) {
			sb.append("url" + ": " + url);
			sb.append("\n");
		}
		if (methodSet) {
			sb.append("method" + ": " + method);
			sb.append("\n");
		}
		if (picUrlSet && picUrl != null) {
			sb.append("pic_url" + ": " + picUrl);
			sb.append("\n");
		}
		return sb.toString().trim();
	}
	
	public long getMethod() {
		return method;
	}
}
