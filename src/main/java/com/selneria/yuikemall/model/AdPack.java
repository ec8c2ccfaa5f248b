/*
 * Groups four banner sets (launch, activity-list, quality and brand), each parsed from its own
 * JSON object into a BannerInfo through the shared parseObject helper. fromJson, toJson and
 * toString follow one pattern per slot: a slot counts only when its has-flag is set, and a missing
 * or non-object key leaves that slot unchanged. asAdPack, which asBase also calls, fills every
 * null slot with a new BannerInfo and calls getSelf on every slot, without touching the flags.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

// Json结构：
//
// AdPack： Object
// 属性列表：
// launch_ads | object | Ads
public class AdPack extends YkBase {

	private static final long serialVersionUID = -8329660919159645440L;
	/**
	 * These null initializers run after the BaseEntity constructor has already called reset(), and
	 * they match what reset sets.
	 */
	private BannerInfo launchAds = null; private boolean hasLaunchAds = false;
	private BannerInfo activityListAds = null; private boolean hasActivityListAds = false;
	private BannerInfo qualityAds = null; private boolean hasQualityAds = false;
	private BannerInfo brandAds = null; private boolean hasBrandAds = false;
	
	@Override
	public BaseEntity asBase() {
		return asAdPack();
	}

	@Override
	public void reset() {
		launchAds = null; hasLaunchAds = false;
		activityListAds = null; hasActivityListAds = false;
		qualityAds = null; hasQualityAds = false;
		brandAds = null; hasBrandAds = false;
	}
	
	public AdPack asAdPack() {
		// After this runs no slot is null, so the getters return an object even when the JSON had
		// no such key. The flags stay false, so toJson and toString still leave these placeholders
		// out.
		if (launchAds == null) {
			launchAds = new BannerInfo(); launchAds.getSelf();
		} else {
			launchAds.getSelf();
		}
		if (activityListAds == null) {
			activityListAds = new BannerInfo(); activityListAds.getSelf();
		} else {
			activityListAds.getSelf();
		}
		if (qualityAds == null) {
			qualityAds = new BannerInfo(); qualityAds.getSelf();
		} else {
			qualityAds.getSelf();
		}
		if (brandAds == null) {
			brandAds = new BannerInfo(); brandAds.getSelf();
		} else {
			brandAds.getSelf();
		}
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		// The null check matters because parseObject returns null when BannerInfo cannot be
		// instantiated, yet fromJson still sets the has-flag to true.
		try { if (hasLaunchAds && launchAds != null) { json.put("launch_ads", launchAds.toJson()); } } catch (JSONException e) { }
		try { if (hasActivityListAds && activityListAds != null) { json.put("activity_list_ads", activityListAds.toJson()); } } catch (JSONException e) { }
		try { if (hasQualityAds && qualityAds != null) { json.put("quality_ads", qualityAds.toJson()); } } catch (JSONException e) { }
		try { if (hasBrandAds && brandAds != null) { json.put("brand_ads", brandAds.toJson()); } } catch (JSONException e) { }
		return json;
	}

	@Override
	public void fromJson(JSONObject json, boolean parseBase) {
		if (parseBase) { super.parseBase(json); }
		// Each child gets this object's nested setting and the same parseBase value.
		try { launchAds = parseObject(json.getJSONObject("launch_ads"), BannerInfo.class, parseBase, isNested()); hasLaunchAds = true; } catch (JSONException e) { }
		try { activityListAds = parseObject(json.getJSONObject("activity_list_ads"), BannerInfo.class, parseBase, isNested()); hasActivityListAds = true; } catch (JSONException e) { }
		try { qualityAds = parseObject(json.getJSONObject("quality_ads"), BannerInfo.class, parseBase, isNested()); hasQualityAds = true; } catch (JSONException e) { }
		try { brandAds = parseObject(json.getJSONObject("brand_ads"), BannerInfo.class, parseBase, isNested()); hasBrandAds = true; } catch (JSONException e) { }
	}
	
	public BannerInfo getLaunchAds() {
		return launchAds;
	}
	
	public BannerInfo getActivityListAds() {
		return activityListAds;
	}

	public BannerInfo getQualityAds() {
		return qualityAds;
	}

	public BannerInfo getBrandAds() {
		return brandAds;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("=== class AdPack ===\n");
		// Every slot prints under the same "class Ads" banner, so the blocks can be told apart
		// only by their order: launch, activity list, quality, brand.
		if (launchAds != null && hasLaunchAds) { sb.append("--- the class Ads begin ---\n"); sb.append(launchAds.toString() + "\n"); sb.append("--- the class Ads end -----\n"); }
		if (activityListAds != null && hasActivityListAds) { sb.append("--- the class Ads begin ---\n"); sb.append(activityListAds.toString() + "\n"); sb.append("--- the class Ads end -----\n"); }
		if (qualityAds != null && hasQualityAds) { sb.append("--- the class Ads begin ---\n"); sb.append(qualityAds.toString() + "\n"); sb.append("--- the class Ads end -----\n"); }
		if (brandAds != null && hasBrandAds) { sb.append("--- the class Ads begin ---\n"); sb.append(brandAds.toString() + "\n"); sb.append("--- the class Ads end -----\n"); }
		return sb.toString().trim();
	}

}
