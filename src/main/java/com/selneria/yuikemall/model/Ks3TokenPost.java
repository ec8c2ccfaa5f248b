/*
 * Collects seven strings, each with an assigned flag, and maps them to and from a JSONObject with
 * snake_case keys: timestamp, HTTP method, content MD5, content type, date, headers and resource.
 * Values come in through the setters or fromJson, and toJson emits only the ones that were
 * assigned, so a caller can fill the object field by field and then call toJson. reset lowers
 * every flag and restores DEFAULT_STRING.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Ks3TokenPost extends YkBase {
	private static final long serialVersionUID = -4726568290224692581L;

	private String timestamp;
	private String httpMethod;
	private String contentMd5;
	private String contentType;
	private String date;
	private String headers;
	private String resource;

	@Override
	public BaseEntity asBase() {
		return getSelf();
	}

	/**
	 * After reset, toJson yields an empty object until a setter runs again.
	 */
	@Override
	public void reset() {
		timestampSet = false;
		timestamp = DEFAULT_STRING;
		httpMethodSet = false;
		httpMethod = DEFAULT_STRING;
		contentMd5Set = false;
		contentMd5 = DEFAULT_STRING;
		contentTypeSet = false;
		contentType = DEFAULT_STRING;
		dateSet = false;
		date = DEFAULT_STRING;
		headersSet = false;
		headers = DEFAULT_STRING;
		resourceSet = false;
		resource = DEFAULT_STRING;
	}

	public Ks3TokenPost() {
	}

	public Ks3TokenPost getSelf() {
		return this;
	}

	// whether each field has been assigned
	private boolean timestampSet = false;
	private boolean httpMethodSet = false;
	private boolean contentMd5Set = false;
	private boolean contentTypeSet = false;
	private boolean dateSet = false;
	private boolean headersSet = false;
	private boolean resourceSet = false;

	@Override
	public JSONObject toJson() {
		// Fields are added in declaration order, each put in its own try, so a failure for one key
		// does not stop the others. For example, after setHttpMethod("PUT") and
		// setResource("/b/k"), only http_method and resource appear.
		JSONObject obj = new JSONObject();
		if (timestampSet) {
			try {
				obj.put("timestamp", timestamp);
			} catch (JSONException e) {
			}
		}
		if (httpMethodSet) {
			try {
				obj.put("http_method", httpMethod);
			} catch (JSONException e) {
			}
		}
		if (contentMd5Set) {
			try {
				obj.put("content_md5", contentMd5);
			} catch (JSONException e) {
			}
		}
		if (contentTypeSet) {
			try {
				obj.put("content_type", contentType);
			} catch (JSONException e) {
			}
		}
		if (dateSet) {
			try {
				obj.put("date", date);
			} catch (JSONException e) {
			}
		}
		if (headersSet) {
			try {
				obj.put("headers", headers);
			} catch (JSONException e) {
			}
		}
		if (resourceSet) {
			try {
				obj.put("resource", resource);
			} catch (JSONException e) {
			}
		}
		return obj;
	}

	/**
	 * With the flag true, parseBase fills the base fields from the same object before the seven
	 * keys here are read.
	 */
	@Override
	public void fromJson(JSONObject obj, boolean isHttp) {
		if (isHttp) {
			super.parseBase(obj);
		}
		// An absent or unreadable key makes getString throw, so its assignment and flag are
		// skipped and the field keeps its prior value.
		try {
			timestamp = obj.getString("timestamp");
			timestampSet = true;
		} catch (JSONException e) {
		}
		try {
			httpMethod = obj.getString("http_method");
			httpMethodSet = true;
		} catch (JSONException e) {
		}
		try {
			contentMd5 = obj.getString("content_md5");
			contentMd5Set = true;
		} catch (JSONException e) {
		}
		try {
			contentType = obj.getString("content_type");
			contentTypeSet = true;
		} catch (JSONException e) {
		}
		try {
			date = obj.getString("date");
			dateSet = true;
		} catch (JSONException e) {
		}
		try {
			headers = obj.getString("headers");
			headersSet = true;
		} catch (JSONException e) {
		}
		try {
			resource = obj.getString("resource");
			resourceSet = true;
		} catch (JSONException e) {
		}
	}

	/**
	 * Each setter stores the value as given, null included, and raises the flag, so toJson calls
	 * put for it from then on.
	 */
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
		this.timestampSet = true;
	}

	public void setHttpMethod(String httpMethod) {
		this.httpMethod = httpMethod;
		this.httpMethodSet = true;
	}

	public void setContentMd5(String contentMd5) {
		this.contentMd5 = contentMd5;
		this.contentMd5Set = true;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
		this.contentTypeSet = true;
	}

	public void setDate(String date) {
		this.date = date;
		this.dateSet = true;
	}

	public void setHeaders(String headers) {
		this.headers = headers;
		this.headersSet = true;
	}

	public void setResource(String resource) {
		this.resource = resource;
		this.resourceSet = true;
	}

	/**
	 * Lists only fields that are flagged and non-null, one "key: value" line each under a header.
	 * trim drops the closing newline.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(128);
		sb.append("=== class Ks3TokenPOST ===");
		sb.append("\n");
		if (timestampSet && timestamp != null) {
			sb.append("timestamp" + ": " + timestamp);
			sb.append("\n");
		}
		if (httpMethodSet && httpMethod != null) {
			sb.append("http_method" + ": " + httpMethod);
			sb.append("\n");
		}
		if (contentMd5Set && contentMd5 != null) {
			sb.append("content_md5" + ": " + contentMd5);
			sb.append("\n");
		}
		if (contentTypeSet && contentType != null) {
			sb.append("content_type" + ": " + contentType);
			sb.append("\n");
		}
		if (dateSet && date != null) {
			sb.append("date" + ": " + date);
			sb.append("\n");
		}
		if (headersSet && headers != null) {
			sb.append("headers" + ": " + headers);
			sb.append("\n");
		}
		if (resourceSet && resource != null) {
			sb.append("resource" + ": " + resource);
			sb.append("\n");
		}
		return sb.toString().trim();
	}

}
