/*
 * Builds chat URLs for a user's conversation list, the unread count between two users under a
 * brand, posting a message, and reading history. Every query starts with an empty sign parameter
 * and carries the current access token through UserParams.buildUrlWithSid. Unlike most paged
 * builders in this package, chatListUrl and chatHistoryUrl do not turn a negative cursor into the
 * end string, so it is sent as is.
 */
package com.selneria.yuikemall;

import android.text.TextUtils;

import com.selneria.yuikemall.auth.AccountManager;

/**
 * 聊天
 */
public final class ChatUrls {
	public static final String chatListUrl(long userId, long cursor, int size) {
		final String kurl = UserParams.buildUrlWithSid("chat/list.php?" +
				"sign=&yk_user_id=" + userId + 
				"&cursor=" + cursor + "&count=" + size, AccountManager.getCurrentAccessToken());
		final String url = kurl;
		return url;
	}
	
	public static final String unreadChatCountUrl(long myUserId, long yourUserId, long brandId) {
		final String kurl = UserParams.buildUrlWithSid("chat/unread_count.php?" +
				"sign=" +
				"&my_yk_user_id=" + myUserId + 
				"&your_yk_user_id=" + yourUserId +
				"&brand_id=" + brandId, AccountManager.getCurrentAccessToken());
		final String url = kurl;
		return url;
	}

	public static final String postChatUrl(long myUserId, long yourUserId, String content, String pic_url, String object_type, long object_id, long brandId, boolean isSysPost) {
		// Optional parts appear only when present: content and pic_url are URL-encoded when
		// non-empty, object_type is added raw when non-empty, and object_id is added only when
		// positive. is_sys_post is always sent as 1 or 0. Example: content "hi", no picture,
		// object_id 0 gives ...&content=hi&brand_id=...&is_sys_post=0.
		final String kurl = UserParams.buildUrlWithSid("chat/post.php?" +
				"sign=" +
				"&my_yk_user_id=" + myUserId + 
				"&your_yk_user_id=" + yourUserId +
				(!TextUtils.isEmpty(content) ? ("&content=" + UserParams.urlEncode(content)) : "") +
				(!TextUtils.isEmpty(pic_url) ? ("&pic_url=" + UserParams.urlEncode(pic_url)) : "") +
				(!TextUtils.isEmpty(object_type) ? ("&object_type=" + object_type) : "") +
				(object_id > 0 ? ("&object_id=" + object_id) : "") + 
				"&brand_id=" + brandId +
				(isSysPost ? "&is_sys_post=1" : "&is_sys_post=0")
				, AccountManager.getCurrentAccessToken());
		final String url = kurl;
		return url;
	}

	public static final String chatHistoryUrl(long myUserId, long yourUserId, long brandId, long cursor, int size) {
		final String kurl = UserParams.buildUrlWithSid("chat/history_list.php?" +
				"sign=" +
				"&my_yk_user_id=" + myUserId + 
				"&your_yk_user_id=" + yourUserId + 
				"&brand_id=" + brandId + 
				"&cursor=" + cursor + "&count=" + size, AccountManager.getCurrentAccessToken());
		final String url = kurl;
		return url;
	}
}
