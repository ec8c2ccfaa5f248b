package com.selneria.yuikemall;

import com.selneria.yuikemall.auth.AccountManager;

public final class CommentUrls {
	
	public static final String commentListByIdUrl(long id, long cursor, int size) {
		if(cursor < 0){
			return "beautymall://cursor-endx";
		}else{
			final String kurl = UserParams.buildUrlWithSid("comment/list.php?comment_id=" +
					id + "&cursor=" + cursor + "&count=" + size, AccountManager.getCurrentAccessToken());
			final String url = kurl;
			return url;
		}
		
	}
	
	public static final String commentListUrl(String type, long id, long cursor, int size, String sort) {
		if(cursor < 0){
			return "beautymall://cursor-endx";
		}else{
			// type and sort are appended without encoding, so they must already be URL-safe.
			final String kurl = UserParams.buildUrlWithSid("comment/list.php?type="+type+"&object_id=" +
					id + "&cursor=" + cursor + "&count=" + size +
					"&sort=" + sort, AccountManager.getCurrentAccessToken());
			final String url = kurl;
			return url;
		}
	}
	
	public static final String postCommentUrl(String type, long objectId, String content, long commentId) {
		// content is URL-encoded. comment_id is included only when commentId is non-zero, so 0
		// leaves it out while any other value, negative included, is sent.
		final String kurl = UserParams.buildUrlWithSid("comment/post.php?" +
				"type=" + type +
				"&object_id=" + objectId +
				"&content=" + UserParams.urlEncode(content) +
				(commentId == 0 ? "" : "&comment_id="+commentId), AccountManager.getCurrentAccessToken());
		final String url = kurl;
		return url;
	}
	
	public static final String commentUpUrl(long id) {
		final String kurl = UserParams.buildUrlWithSid("comment/up.php?id=" + id, AccountManager.getCurrentAccessToken());
		final String url = kurl;
		return url;
	}
}
