/*
 * Builds like endpoints: post, cancel, single and batch is-like checks, and a paged like list. A
 * type string and an object id identify the target. The type is appended without encoding, and
 * each URL carries the current access token.
 */
package com.selneria.yuikemall;

import java.util.ArrayList;

import com.selneria.yuikemall.auth.AccountManager;

/**
 * 赞
 */
public final class LikeUrls {

	public static final String likePostUrl(String type, long objectId) {
		final String kurl = UserParams.buildUrlWithSid("like/post.php?" +
				"type=" + type +
				"&object_id=" + objectId, AccountManager.getCurrentAccessToken());
		final String url = kurl;
		return url;
	}

	public static final String cancelLikeUrl(String type, long objectId) {
		final String kurl = UserParams.buildUrlWithSid("like/cancel.php?" +
				"type=" + type +
				"&object_id=" + objectId, AccountManager.getCurrentAccessToken());
		final String url = kurl;
		return url;
	}
	
	public static final String isLikeUrl(long yk_user_id, String type, long objectId) {
		final String kurl = UserParams.buildUrlWithSid("like/is_like.php?" +
				"yk_user_id=" + yk_user_id +
				"&type=" + type +
				"&object_id=" + objectId, AccountManager.getCurrentAccessToken());
		final String url = kurl;
		return url;
	}
	
	/**
	 * The ids are joined by UserParams.joinList into one object_ids value, using the same endpoint
	 * as the single check.
	 */
	public static final String isLikeBatchUrl(long yk_user_id, String type, ArrayList<Long> objectIds) {
		final String kurl = UserParams.buildUrlWithSid("like/is_like.php?" +
				"yk_user_id=" + yk_user_id +
				"&type=" + type +
				"&object_ids=" + UserParams.joinList(objectIds), AccountManager.getCurrentAccessToken());
		final String url = kurl;
		return url;
	}
	
	public static final String likeListUrl(long yk_user_id, String type, long objectId, long cursor, int size) {
		if(cursor < 0){
			return "beautymall://cursor-endx";
		}else{
			final String kurl = UserParams.buildUrlWithSid("like/list.php?" +
					"yk_user_id=" + yk_user_id +
					"&type=" + type +
					"&object_id=" + objectId +
					"&cursor=" + cursor + "&count=" + size, AccountManager.getCurrentAccessToken());
			final String url = kurl;
			return url;
		}
	}
}
