/*
 * Holds eight string values (imgUrl, title, desc, link, dataUrl, type, imgUrlSrc, imgUrlIcon) and
 * converts them to and from a JSONObject. Every value has a boolean flag that the setters and
 * fromJson raise and reset lowers. toJson and toString emit only flagged fields, so a field never
 * assigned is left out instead of being written as its default.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class H5ShareInfo extends YkBase {
	private static final long serialVersionUID = -1565229938182027437L;

	private String imgUrl;
	private String title;
	private String desc;
	private String link;
	private String dataUrl;
	private String type;
	private String imgUrlSrc;
	private String imgUrlIcon;

	@Override
	public BaseEntity asBase() {
		// Both asBase and getSelf return this very instance, not a copy.
		return getSelf();
	}

	public H5ShareInfo getSelf() {
		return this;
	}

	/**
	 * After reset, toJson yields an empty object until a setter or fromJson assigns a field again.
	 */
	@Override
	public void reset() {
		imgUrlSet = false;
		imgUrl = DEFAULT_STRING;
		titleSet = false;
		title = DEFAULT_STRING;
		descSet = false;
		desc = DEFAULT_STRING;
		linkSet = false;
		link = DEFAULT_STRING;

		dataUrlSet = false;
		dataUrl = DEFAULT_STRING;

		typeSet = false;
		type = DEFAULT_STRING;

		imgUrlSrcSet = false;
		imgUrlSrc = DEFAULT_STRING;

		imgUrlIconSet = false;
		imgUrlIcon = DEFAULT_STRING;
	}

	// whether each field has been assigned
	private boolean imgUrlSet = false;
	private boolean titleSet = false;
	private boolean descSet = false;
	private boolean linkSet = false;
	private boolean dataUrlSet = false;
	private boolean typeSet = false;
	private boolean imgUrlSrcSet = false;
	private boolean imgUrlIconSet = false;

	@Override
	public JSONObject toJson() {
		JSONObject sb = new JSONObject();
		if (imgUrlSet) {
			// A JSONException from put is swallowed, so that key is simply missing while the later
			// fields are still written.
			try {
				sb.put("imgUrl", imgUrl);
			} catch (JSONException e) {
			}
		}

		if (titleSet) {
			try {
				sb.put("title", title);
			} catch (JSONException e) {
			}
		}

		if (descSet) {
			try {
				sb.put("desc", desc);
			} catch (JSONException e) {
			}
		}

		if (linkSet) {
			try {
				sb.put("link", link);
			} catch (JSONException e) {
			}
		}

		if (dataUrlSet) {
			try {
				sb.put("dataUrl", dataUrl);
			} catch (JSONException e) {
			}
		}

		if (typeSet) {
			try {
				sb.put("type", type);
			} catch (JSONException e) {
			}
		}

		if (imgUrlSrcSet) {
			try {
				sb.put("imgUrlSrc", imgUrlSrc);
			} catch (JSONException e) {
			}
		}

		if (imgUrlIconSet) {
			try {
				sb.put("imgUrlIcon", imgUrlIcon);
			} catch (JSONException e) {
			}
		}

		return sb;
	}

	@Override
	public void fromJson(JSONObject json, boolean bodyOriginal) {
		// When the flag is true, parseBase first reads the shared base fields from the same
		// object.
		if (bodyOriginal) {
			super.parseBase(json);
		}

		// Each key has its own try block: if getString throws, as it does for an absent key,
		// neither the value nor its flag changes. For example, {"title":"A"} sets only title and
		// titleSet and leaves the other seven fields as they were.
		try {
			imgUrl = json.getString("imgUrl");
			imgUrlSet = true;
		} catch (JSONException e1) {
		}

		try {
			title = json.getString("title");
			titleSet = true;
		} catch (JSONException e1) {
		}

		try {
			desc = json.getString("desc");
			descSet = true;
		} catch (JSONException e1) {
		}

		try {
			link = json.getString("link");
			linkSet = true;
		} catch (JSONException e1) {
		}

		try {
			dataUrl = json.getString("dataUrl");
			dataUrlSet = true;
		} catch (JSONException e1) {
		}

		try {
			type = json.getString("type");
			typeSet = true;
		} catch (JSONException e1) {
		}

		try {
			imgUrlSrc = json.getString("imgUrlSrc");
			imgUrlSrcSet = true;
		} catch (JSONException e1) {
		}

		try {
			imgUrlIcon = json.getString("imgUrlIcon");
			imgUrlIconSet = true;
		} catch (JSONException e1) {
		}
	}

	public String getImgUrl() {
		return imgUrl;
	}

	/**
	 * A setter raises the flag even for null, so toJson will still call put for that key.
	 */
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
		this.imgUrlSet = true;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
		this.titleSet = true;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
		this.descSet = true;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
		this.linkSet = true;
	}

	public String getImgUrlSrc() {
		return imgUrlSrc;
	}

	@Override
	public String toString() {
		// Prints a header, then "name: value" for each field that is both flagged and non-null, in
		// declaration order. trim removes the last newline, so with only title "A" set the result
		// ends with "title: A".
		StringBuilder sb = new StringBuilder(128);
		sb.append("=== class H5ShareInfo ===");
		sb.append("\n");

		if (imgUrlSet && imgUrl != null) {
			sb.append("imgUrl" + ": " + imgUrl);
			sb.append("\n");
		}

		if (titleSet && title != null) {
			sb.append("title" + ": " + title);
			sb.append("\n");
		}

		if (descSet && desc != null) {
			sb.append("desc" + ": " + desc);
			sb.append("\n");
		}

		if (linkSet && link != null) {
			sb.append("link" + ": " + link);
			sb.append("\n");
		}

		if (dataUrlSet && dataUrl != null) {
			sb.append("dataUrl" + ": " + dataUrl);
			sb.append("\n");
		}

		if (typeSet && type != null) {
			sb.append("type" + ": " + type);
			sb.append("\n");
		}

		if (imgUrlSrcSet && imgUrlSrc != null) {
			sb.append("imgUrlSrc" + ": " + imgUrlSrc);
			sb.append("\n");
		}

		if (imgUrlIconSet && imgUrlIcon != null) {
			sb.append("imgUrlIcon" + ": " + imgUrlIcon);
			sb.append("\n");
		}

		return sb.toString().trim();
	}

}
