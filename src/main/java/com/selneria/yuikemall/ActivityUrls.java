package com.selneria.yuikemall;

import android.text.TextUtils;

import com.selneria.yuikemall.auth.AccountManager;

/**
 * 活动
 */
public final class ActivityUrls {
	
	public static final String activityDetailUrl(long activityId) {
		final String kurl = UserParams.buildUrlWithSid("activity/detail.php?" +
				"activity_id=" + activityId, AccountManager.getCurrentAccessToken());
		final String url = kurl;
		return url;
	}

	public static final String activityCategoryListUrl() {
		
		// The debug flag is read on every call, so toggling it affects the next URL built; the
		// _test path is used only while the flag is on.
		final String kurl = 
				DebugFlags.isBackgroundNotifyDebug() ? 
				UserParams.buildUrlWithSid("activity/category_list_test.php?", AccountManager.getCurrentAccessToken())
				: 
				UserParams.buildUrlWithSid("activity/category_list.php?", AccountManager.getCurrentAccessToken());
		final String url = kurl;
		return url;
	}
	
	public static final String activityListUrl(long cursor, int size, String activityCategories, String activityTypes) {
		if(cursor < 0){
			return "beautymall://cursor-endx";
		}else{
			// An empty or null activityTypes still filters on types 1 and 2, while an empty
			// activityCategories drops that parameter entirely. Example: cursor 0, size 20,
			// categories "", types null gives
			// activity/list.php?cursor=0&count=20&activity_types=1,2.
			final String kurl = UserParams.buildUrlWithSid("activity/list.php?" +
					"cursor=" + cursor + "&count=" + size +
					(TextUtils.isEmpty(activityCategories) ? "" : "&activity_category_ids=" + activityCategories) + 
					(TextUtils.isEmpty(activityTypes) ? ("&activity_types=1,2") : ("&activity_types=" + activityTypes)), AccountManager.getCurrentAccessToken());
			final String url = kurl;
			return url;
		}
	}

	public static final String activityProductsUrl(long activityId, long cursor, int size, SortOrder sortOrder) {
		if(cursor < 0){
			return "beautymall://cursor-endx";
		}else{
			// sortOrder must be non-null because its code field is read directly; the same
			// object_products endpoint serves albums with type=album.
			final String kurl = UserParams.buildUrlWithSid("product/object_products.php?" +
					"type=activity&object_id=" + activityId +
					"&cursor=" + cursor + "&count=" + size +
					"&sort=" + sortOrder.code, AccountManager.getCurrentAccessToken());
			final String url = kurl;
			return url;
		}
	}

	public static final String albumHotListUrl(long cursor, int size) {
		if(cursor < 0){
			return "beautymall://cursor-endx";
		}else{
			final String kurl = UserParams.buildUrlWithSid("album/hot_list.php?" +
					"cursor=" + cursor + "&count=" + size, AccountManager.getCurrentAccessToken());
			final String url = kurl;
			return url;
		}
	}

	public static final String albumProductsUrl(long albumId, long cursor, int size) {
		
		if(cursor < 0){
			return "beautymall://cursor-endx";
		}else{
			// Unlike the activity variant, no sort parameter is sent for album products.
			final String kurl = UserParams.buildUrlWithSid("product/object_products.php?" +
					"type=album&object_id=" + albumId +
					"&cursor=" + cursor + "&count=" + size, AccountManager.getCurrentAccessToken());
			final String url = kurl;
			return url;
		}
	}

	public static final String shareCategoryListUrl() {
		final String kurl = UserParams.buildUrlWithSid("share/category_list.php?" 
				, AccountManager.getCurrentAccessToken());
		final String url = kurl;
		return url;
	}

	public static final String shareHotListUrl(long share_category_entry_id, long cursor, int size) {
		if(cursor < 0){
			return "beautymall://cursor-endx";
		}else{
			final String kurl = UserParams.buildUrlWithSid("share/hot_list.php?share_category_id=" +
					share_category_entry_id + "&cursor=" + cursor + "&count=" + size, AccountManager.getCurrentAccessToken());
			final String url = kurl;
			return url;
		}
	}
}
