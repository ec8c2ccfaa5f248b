/*
 * Holds an album record with owner, brand, counter and time fields, a list of picture URL strings
 * and a nested ShareInfo, all under the has-flag scheme. Flags are raised only by fromJson and
 * lowered only by reset. fromJson reads one key at a time and hands the list and the nested object
 * to YkBase.parseList and YkBase.parseObject. toJson writes flagged fields back under the same
 * keys, going through listToJson for the list and shareinfo.toJson for the nested object. asBase,
 * through getSelf, makes sure a ShareInfo exists and has had builder() called before this object
 * is handed out.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Album record with a has-flag per field. The public changed and selected fields are outside the flag scheme, and
 * reset, toJson and fromJson never touch it.
 */
public class Album extends YkBase {

	private static final long serialVersionUID = 8497994608851728075L;
	public boolean changed = false;
	public boolean selected = false;
	
	private long id;
	private boolean hasId = false;
	private String brandIds;
	private boolean hasBrandIds = false;
	private String brandTitles;
	private boolean hasBrandTitles = false;
	private String taobaoSellerNicks;
	private boolean hasTaobaoSellerNicks = false;
	private long ykUserId;
	private boolean hasYkUserId = false;
	private long userType;
	private boolean hasUserType = false;
	private String userId;
	private boolean hasUserId = false;
	private String userName;
	private boolean hasUserName = false;
	private String userImageUrl;
	private boolean hasUserImageUrl = false;
	private String title;
	private boolean hasTitle = false;
	/**
	 * Holds the list exactly as parseList returned it; getTaobaoPicUrls hands out this same list,
	 * so a caller that changes it changes the album.
	 */
	private ArrayList<String> taobaoPicUrls;
	private boolean hasTaobaoPicUrls = false;
	private long visitsCount;
	private boolean hasVisitsCount = false;
	private long commentsCount;
	private boolean hasCommentsCount = false;
	private long likesCount;
	private boolean hasLikesCount = false;
	private long sharesCount;
	private boolean hasSharesCount = false;
	private long createdTime;
	private boolean hasCreatedTime = false;
	private long modifiedTime;
	private boolean hasModifiedTime = false;
	private long productsCount;
	private boolean hasProductsCount = false;
	private long sortOrder;
	private boolean hasSortOrder = false;
	private Boolean checkUpdate;
	private boolean hasCheckUpdate = false;
	private String picUrl;
	private boolean hasPicUrl = false;
	/**
	 * Only fromJson raises hasShareinfo. getSelf may create a ShareInfo here without raising the
	 * flag, so such an object is still left out of toJson and toString.
	 */
	private ShareInfo shareinfo;
	private boolean hasShareinfo = false;

	/**
	 * Going through getSelf gives this call a side effect: shareinfo is created if null and
	 * builder() is called on it.
	 */
	@Override
	public BaseEntity asBase() {
		return getSelf();
	}
	
	/**
	 * The list and the nested ShareInfo become null rather than empty, so getTaobaoPicUrls returns
	 * null after a reset.
	 */
	@Override
	public void reset() {
		id = 0L;
		hasId = false;
		brandIds = DEFAULT_STRING;
		hasBrandIds = false;
		brandTitles = DEFAULT_STRING;
		hasBrandTitles = false;
		taobaoSellerNicks = DEFAULT_STRING;
		hasTaobaoSellerNicks = false;
		ykUserId = 0L;
		hasYkUserId = false;
		userType = 0L;
		hasUserType = false;
		userId = DEFAULT_STRING;
		hasUserId = false;
		userName = DEFAULT_STRING;
		hasUserName = false;
		userImageUrl = DEFAULT_STRING;
		hasUserImageUrl = false;
		title = DEFAULT_STRING;
		hasTitle = false;
		taobaoPicUrls = null;
		hasTaobaoPicUrls = false;
		visitsCount = 0L;
		hasVisitsCount = false;
		commentsCount = 0L;
		hasCommentsCount = false;
		likesCount = 0L;
		hasLikesCount = false;
		sharesCount = 0L;
		hasSharesCount = false;
		createdTime = 0L;
		hasCreatedTime = false;
		modifiedTime = 0L;
		hasModifiedTime = false;
		productsCount = 0L;
		hasProductsCount = false;
		sortOrder = 0L;
		hasSortOrder = false;
		checkUpdate = DEFAULT_BOOLEAN;
		hasCheckUpdate = false;
		picUrl = DEFAULT_STRING;
		hasPicUrl = false;
		shareinfo = null;
		hasShareinfo = false;
	}

	public Album() {
	}
	
	/**
	 * Creates a ShareInfo when none is held, then calls builder() on whichever instance is held.
	 * After this call shareinfo is never null, but hasShareinfo is left unchanged.
	 */
	public Album getSelf() {
		if (shareinfo == null) {
			shareinfo = new ShareInfo();shareinfo.builder();
		} else {
			shareinfo.builder();
		}
		return this;
	}

	@Override
	public JSONObject toJson() {
		// Keys are written in the same order fromJson reads them, each in its own try block, so
		// one failed put costs only that key.
		JSONObject item = new JSONObject();
		try {
			if (hasId) {
				item.put("id", id);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasBrandIds) {
				item.put("brand_ids", brandIds);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasBrandTitles) {
				item.put("brand_titles", brandTitles);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasTaobaoSellerNicks) {
				item.put("taobao_seller_nicks", taobaoSellerNicks);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasYkUserId) {
				item.put("yk_user_id", ykUserId);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasUserType) {
				item.put("user_type", userType);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasUserId) {
				item.put("user_id", userId);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasUserName) {
				item.put("user_name", userName);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasUserImageUrl) {
				item.put("user_image_url", userImageUrl);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasTitle) {
				item.put("title", title);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasTaobaoPicUrls) {
				item.put("taobao_pic_urls", listToJson(taobaoPicUrls));
			}
		} catch (JSONException e) {
		}
		try {
			if (hasVisitsCount) {
				item.put("visits_count", visitsCount);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasCommentsCount) {
				item.put("comments_count", commentsCount);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasLikesCount) {
				item.put("likes_count", likesCount);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasSharesCount) {
				item.put("shares_count", sharesCount);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasCreatedTime) {
				item.put("created_time", createdTime);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasModifiedTime) {
				item.put("modified_time", modifiedTime);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasProductsCount) {
				item.put("products_count", productsCount);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasSortOrder) {
				item.put("sort_order", sortOrder);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasCheckUpdate) {
				item.put("check_update", checkUpdate);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasPicUrl) {
				item.put("pic_url", picUrl);
			}
		} catch (JSONException e) {
		}
		try {
			if (hasShareinfo) {
				// The null check keeps a flagged but null shareinfo from being dereferenced.
				if (shareinfo != null) {
					item.put("shareinfo", shareinfo.toJson());
				}
			}
		} catch (JSONException e) {
		}
		return item;
	}

	@Override
	public void fromJson(JSONObject json, boolean cached) {
		if (cached) {
			super.parseBase(json);
		}
		try {
			id = json.getLong("id");
			hasId = true;
		} catch (JSONException e) {
		}
		try {
			brandIds = json.getString("brand_ids");
			hasBrandIds = true;
		} catch (JSONException e) {
		}
		try {
			brandTitles = json.getString("brand_titles");
			hasBrandTitles = true;
		} catch (JSONException e) {
		}
		try {
			taobaoSellerNicks = json.getString("taobao_seller_nicks");
			hasTaobaoSellerNicks = true;
		} catch (JSONException e) {
		}
		try {
			ykUserId = json.getLong("yk_user_id");
			hasYkUserId = true;
		} catch (JSONException e) {
		}
		try {
			userType = json.getLong("user_type");
			hasUserType = true;
		} catch (JSONException e) {
		}
		try {
			userId = json.getString("user_id");
			hasUserId = true;
		} catch (JSONException e) {
		}
		try {
			userName = json.getString("user_name");
			hasUserName = true;
		} catch (JSONException e) {
		}
		try {
			userImageUrl = json.getString("user_image_url");
			hasUserImageUrl = true;
		} catch (JSONException e) {
		}
		try {
			title = json.getString("title");
			hasTitle = true;
		} catch (JSONException e) {
		}
		try {
			// getJSONArray throws when the key is missing or not an array, and the flag is raised
			// only after parseList returns, so a failure leaves the old list and flag in place.
			taobaoPicUrls = YkBase.parseList(json.getJSONArray("taobao_pic_urls"), String.class, cached, isNested());
			hasTaobaoPicUrls = true;
		} catch (JSONException e) {
		}
		try {
			visitsCount = json.getLong("visits_count");
			hasVisitsCount = true;
		} catch (JSONException e) {
		}
		try {
			commentsCount = json.getLong("comments_count");
			hasCommentsCount = true;
		} catch (JSONException e) {
		}
		try {
			likesCount = json.getLong("likes_count");
			hasLikesCount = true;
		} catch (JSONException e) {
		}
		try {
			sharesCount = json.getLong("shares_count");
			hasSharesCount = true;
		} catch (JSONException e) {
		}
		try {
			createdTime = json.getLong("created_time");
			hasCreatedTime = true;
		} catch (JSONException e) {
		}
		try {
			modifiedTime = json.getLong("modified_time");
			hasModifiedTime = true;
		} catch (JSONException e) {
		}
		try {
			productsCount = json.getLong("products_count");
			hasProductsCount = true;
		} catch (JSONException e) {
		}
		try {
			sortOrder = json.getLong("sort_order");
			hasSortOrder = true;
		} catch (JSONException e) {
		}
		// Uses the same three-step fallback as is_default: getBoolean, then getInt counted true
		// only above zero, then TruthParser.isTruthy on the text. Example: 0 fails getBoolean and
		// getInt gives 0, so false; "T" fails both and contains T, so true. An absent key leaves
		// the flag down.
		try {
			checkUpdate = json.getBoolean("check_update");hasCheckUpdate = true;
		}
		catch (JSONException e) {
			try {
				checkUpdate = json.getInt("check_update") > 0;hasCheckUpdate = true;
			}
			catch (JSONException e1) {
				try {
					checkUpdate = TruthParser.isTruthy("" + json.get("check_update"));hasCheckUpdate = true;
				}
				catch (JSONException e2) {
				}
			}
		}
		try {
			picUrl = json.getString("pic_url");
			hasPicUrl = true;
		} catch (JSONException e) {
		}
		try {
			// A missing or non-object shareinfo key makes getJSONObject throw, which keeps the
			// previous shareinfo and flag, possibly one created by getSelf.
			shareinfo = YkBase.parseObject(json.getJSONObject("shareinfo"), ShareInfo.class, cached, isNested());
			hasShareinfo = true;
		} catch (JSONException e) {
		}
	}

	public long getId() {
		return id;
	}

	public String getBrandTitles() {
		return brandTitles;
	}

	public long getYkUserId() {
		return ykUserId;
	}

	public String getUserName() {
		return userName;
	}
	
	public String getUserImageUrl() {
		return userImageUrl;
	}
	
	public String getTitle() {
		return title;
	}
	
	public ArrayList<String> getTaobaoPicUrls() {
		return taobaoPicUrls;
	}
	
	public long getVisitsCount() {
		return visitsCount;
	}

	public long getSharesCount() {
		return sharesCount;
	}

	public long getLikesCount() {
		return likesCount;
	}

	public long getCreatedTime() {
		return createdTime;
	}

	public long getModifiedTime() {
		return modifiedTime;
	}
	
	public long getProductsCount() {
		return productsCount;
	}

	/**
	 * A null checkUpdate reads as false.
	 */
	public Boolean getCheckUpdate() {
		return checkUpdate == null ? false : checkUpdate;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("=== class Album ===\n");
		if (hasId) {
			sb.append("id: " + id + "\n");
		}
		if (hasBrandIds) {
			if (brandIds != null) {
				sb.append("brand_ids: " + brandIds + "\n");
			}
		}
		if (hasBrandTitles) {
			if (brandTitles != null) {
				sb.append("brand_titles: " + brandTitles + "\n");
			}
		}
		if (hasTaobaoSellerNicks) {
			if (taobaoSellerNicks != null) {
				sb.append("taobao_seller_nicks: " + taobaoSellerNicks + "\n");
			}
		}
		if (hasYkUserId) {
			sb.append("yk_user_id: " + ykUserId + "\n");
		}
		if (hasUserType) {
			sb.append("user_type: " + userType + "\n");
		}
		if (hasUserId) {
			if (userId != null) {
				sb.append("user_id: " + userId + "\n");
			}
		}
		if (hasUserName) {
			if (userName != null) {
				sb.append("user_name: " + userName + "\n");
			}
		}
		if (hasUserImageUrl) {
			if (userImageUrl != null) {
				sb.append("user_image_url: " + userImageUrl + "\n");
			}
		}
		if (hasTitle) {
			if (title != null) {
				sb.append("title: " + title + "\n");
			}
		}
		if (hasTaobaoPicUrls) {
			if (taobaoPicUrls != null) {
				sb.append("taobao_pic_urls<class String> size: " + taobaoPicUrls.size() + "\n");
				if (taobaoPicUrls.size() > 0) {
					sb.append("--- the first String begin ---\n");
					sb.append(taobaoPicUrls.get(0).toString() + "\n");
					sb.append("--- the first String end -----\n");
				}
			}
		}
		if (hasVisitsCount) {
			sb.append("visits_count: " + visitsCount + "\n");
		}
		if (hasCommentsCount) {
			sb.append("comments_count: " + commentsCount + "\n");
		}
		if (hasLikesCount) {
			sb.append("likes_count: " + likesCount + "\n");
		}
		if (hasSharesCount) {
			sb.append("shares_count: " + sharesCount + "\n");
		}
		if (hasCreatedTime) {
			sb.append("created_time: " + createdTime + "\n");
		}
		if (hasModifiedTime) {
			sb.append("modified_time: " + modifiedTime + "\n");
		}
		if (hasProductsCount) {
			sb.append("products_count: " + productsCount + "\n");
		}
		if (hasSortOrder) {
			sb.append("sort_order: " + sortOrder + "\n");
		}
		if (hasCheckUpdate) {
			if (checkUpdate != null) {
				sb.append("check_update: " + checkUpdate + "\n");
			}
		}
		if (hasPicUrl) {
			if (picUrl != null) {
				sb.append("pic_url: " + picUrl + "\n");
			}
		}
		if (hasShareinfo) {
			if (shareinfo != null) {
				sb.append("--- the class Shareinfo begin ---\n");
				sb.append(shareinfo.toString() + "\n");
				sb.append("--- the class Shareinfo end -----\n");
			}
		}
		return sb.toString().trim();
	}
}
