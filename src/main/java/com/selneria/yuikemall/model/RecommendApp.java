/*
 * Describes one recommended app: display text, logo and download links, a key, a download count, a
 * package name, and four include or exclude rules for channels and version codes. Each field has a
 * has-flag that fromJson sets only after reading its key; toJson and toString emit only flagged
 * values, and reset restores the defaults with every flag cleared. The getters return the raw
 * strings, which RecommendAppFilter checks against the running app's channel, version name and
 * installed packages. The public featured and priority fields are outside the JSON mapping.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App-recommendation entry. The include and exclude fields are used by RecommendAppFilter as
 * regular expressions. It extends BaseEntity, not YkBase.
 */
public class RecommendApp extends BaseEntity {

	private static final long serialVersionUID = 5397342281824624050L;
	
	private String title; // title
	private boolean hasTitle = false; 
	private String description; // description
	private boolean hasDescription = false; 
	private String logoUrl; // logo_url
	private boolean hasLogoUrl = false; 
	private String downloadUrl; // download_url
	private boolean hasDownloadUrl = false; 
	private String key; // key
	private boolean hasKey = false; 
	private long downloadCount; // download_count
	private boolean hasDownloadCount = false; 
	/**
	 * RecommendAppFilter compares this with the installed package names, and a match makes the app
	 * ineligible.
	 */
	private String packageName; // package_name
	private boolean hasPackageName = false; 
	/**
	 * Pattern for the whole channel string; a null or empty value means the filter skips this
	 * rule.
	 */
	private String includeChannels; // include_channels
	private boolean hasIncludeChannels = false; 
	private String excludeChannels; // exclude_channels
	private boolean hasExcludeChannels = false; 
	/**
	 * Pattern for the whole version name: for example 2\.1\..* admits 2.1.0 and 2.1.7 but not
	 * 2.10.0, because after 2.1 it needs a dot.
	 */
	private String includeVercodes; // include_vercodes
	private boolean hasIncludeVercodes = false; 
	private String excludeVercodes; // exclude_vercodes
	private boolean hasExcludeVercodes = false; 
	
	/**
	 * fromJson, toJson, reset and toString never touch this, so it stays false unless assigned
	 * directly.
	 */
	public boolean featured = false;
	/**
	 * Starts at -1 and, like featured, is left alone by reset and by the JSON methods.
	 */
	public long priority = -1;
	
	@Override
	public BaseEntity asBase() {
		return asRecommendApp();
	}

	@Override
	public void reset() {
		title = DEFAULT_STRING; // title
		hasTitle = false; 
		description = DEFAULT_STRING; // description
		hasDescription = false; 
		logoUrl = DEFAULT_STRING; // logo_url
		hasLogoUrl = false; 
		downloadUrl = DEFAULT_STRING; // download_url
		hasDownloadUrl = false; 
		key = DEFAULT_STRING; // key
		hasKey = false; 
		downloadCount = 0; // download_count
		hasDownloadCount = false; 
		packageName = DEFAULT_STRING; // package_name
		hasPackageName = false; 
		includeChannels = DEFAULT_STRING; // include_channels
		hasIncludeChannels = false; 
		excludeChannels = DEFAULT_STRING; // exclude_channels
		hasExcludeChannels = false; 
		includeVercodes = DEFAULT_STRING; // include_vercodes
		hasIncludeVercodes = false; 
		excludeVercodes = DEFAULT_STRING; // exclude_vercodes
		hasExcludeVercodes = false; 
	}
	
	public RecommendApp asRecommendApp() {
		return this;
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject jo = new JSONObject();
		// Each key has its own try, so one failed put skips just that key.
		try {
			if (this.hasTitle) {
				jo.put("title", this.title);
			}
		} catch (JSONException jsone) {}
		try {
			if (this.hasDescription) {
				jo.put("description", this.description);
			}
		} catch (JSONException jsone) {}
		try {
			if (this.hasLogoUrl) {
				jo.put("logo_url", this.logoUrl);
			}
		} catch (JSONException jsone) {}
		try {
			if (this.hasDownloadUrl) {
				jo.put("download_url", this.downloadUrl);
			}
		} catch (JSONException jsone) {}
		try {
			if (this.hasKey) {
				jo.put("key", this.key);
			}
		} catch (JSONException jsone) {}
		try {
			// Written as a number, the only field here that is not a string.
			if (this.hasDownloadCount) {
				jo.put("download_count", this.downloadCount);
			}
		} catch (JSONException jsone) {}
		try {
			if (this.hasPackageName) {
				jo.put("package_name", this.packageName);
			}
		} catch (JSONException jsone) {}
		try {
			if (this.hasIncludeChannels) {
				jo.put("include_channels", this.includeChannels);
			}
		} catch (JSONException jsone) {}
		try {
			if (this.hasExcludeChannels) {
				jo.put("exclude_channels", this.excludeChannels);
			}
		} catch (JSONException jsone) {}
		try {
			if (this.hasIncludeVercodes) {
				jo.put("include_vercodes", this.includeVercodes);
			}
		} catch (JSONException jsone) {}
		try {
			if (this.hasExcludeVercodes) {
				jo.put("exclude_vercodes", this.excludeVercodes);
			}
		} catch (JSONException jsone) {}
		return jo;
	}

	@Override
	public void fromJson(JSONObject jo, boolean recursively) {
		// Base fields are read through parseBase only in recursive mode.
		if (recursively) {
			super.parseBase(jo);
		}
		// A key that is absent or cannot be read leaves its field and flag as before, and parsing
		// moves on to the next key.
		try {
			this.title = jo.getString("title");
			this.hasTitle = true;
		} catch (JSONException jsone) {}
		try {
			this.description = jo.getString("description");
			this.hasDescription = true;
		} catch (JSONException jsone) {}
		try {
			this.logoUrl = jo.getString("logo_url");
			this.hasLogoUrl = true;
		} catch (JSONException jsone) {}
		try {
			this.downloadUrl = jo.getString("download_url");
			this.hasDownloadUrl = true;
		} catch (JSONException jsone) {}
		try {
			this.key = jo.getString("key");
			this.hasKey = true;
		} catch (JSONException jsone) {}
		try {
			// A failed getLong leaves downloadCount and its flag unchanged.
			this.downloadCount = jo.getLong("download_count");
			this.hasDownloadCount = true;
		} catch (JSONException jsone) {}
		try {
			this.packageName = jo.getString("package_name");
			this.hasPackageName = true;
		} catch (JSONException jsone) {}
		try {
			// Rule strings are stored exactly as given; they are compiled only when
			// RecommendAppFilter passes them to String.matches.
			this.includeChannels = jo.getString("include_channels");
			this.hasIncludeChannels = true;
		} catch (JSONException jsone) {}
		try {
			this.excludeChannels = jo.getString("exclude_channels");
			this.hasExcludeChannels = true;
		} catch (JSONException jsone) {}
		try {
			this.includeVercodes = jo.getString("include_vercodes");
			this.hasIncludeVercodes = true;
		} catch (JSONException jsone) {}
		try {
			this.excludeVercodes = jo.getString("exclude_vercodes");
			this.hasExcludeVercodes = true;
		} catch (JSONException jsone) {}
	}	

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getKey() {
		return key;
	}

	public String getPackageName() {
		return packageName;
	}

	/**
	 * Getters return the stored value even when its flag is false, so a rule that was never parsed
	 * reads as DEFAULT_STRING.
	 */
	public String getIncludeChannels() {
		return includeChannels;
	}

	public String getExcludeChannels() {
		return excludeChannels;
	}

	public String getIncludeVercodes() {
		return includeVercodes;
	}

	public String getExcludeVercodes() {
		return excludeVercodes;
	}

	@Override
	public String toString() {
		// Debug dump that lists only values that are both flagged and non-null, one per line, then
		// trims the trailing newline.
		StringBuilder sb = new StringBuilder();
		sb.append("=== class Recmdapp ===\n");
		if (this.hasTitle && this.title != null) {
			sb.append("title: ").append(this.title).append("\n");
		}
		if (this.hasDescription && this.description != null) {
			sb.append("description: ").append(this.description).append("\n");
		}
		if (this.hasLogoUrl && this.logoUrl != null) {
			sb.append("logo_url: ").append(this.logoUrl).append("\n");
		}
		if (this.hasDownloadUrl && this.downloadUrl != null) {
			sb.append("download_url: ").append(this.downloadUrl).append("\n");
		}
		if (this.hasKey && this.key != null) {
			sb.append("key: ").append(this.key).append("\n");
		}
		if (this.hasDownloadCount) {
			sb.append("download_count: ").append(this.downloadCount).append("\n");
		}
		if (this.hasPackageName && this.packageName != null) {
			sb.append("package_name: ").append(this.packageName).append("\n");
		}
		if (this.hasIncludeChannels && this.includeChannels != null) {
			sb.append("include_channels: ").append(this.includeChannels).append("\n");
		}
		if (this.hasExcludeChannels && this.excludeChannels != null) {
			sb.append("exclude_channels: ").append(this.excludeChannels).append("\n");
		}
		if (this.hasIncludeVercodes && this.includeVercodes != null) {
			sb.append("include_vercodes: ").append(this.includeVercodes).append("\n");
		}
		if (this.hasExcludeVercodes && this.excludeVercodes != null) {
			sb.append("exclude_vercodes: ").append(this.excludeVercodes).append("\n");
		}
		return sb.toString().trim();
	}
	
}
