/*
 * Builds shake post and list URLs and a paged hot-like list URL, all with the current access token
 * through the buildUrlWithSid that VmallApi inherits from UserParams.
 */
package com.selneria.yuikemall;

import com.selneria.yuikemall.auth.AccountManager;

final public class ShakeApi {
	public static final String getShakePostUrl() { 
		return VmallApi.buildUrlWithSid("shake/post.php?", AccountManager.getCurrentAccessToken());
	}
	public static final String getShakeListUrl() { 
		return VmallApi.buildUrlWithSid("shake/list.php?", AccountManager.getCurrentAccessToken());
	}
	public static final String getHotLikeListUrl(long cursor, int count) { 
		return VmallApi.buildUrlWithSid("like/hot_list.php?cursor="+cursor+"&count="+count, AccountManager.getCurrentAccessToken());
	}
}
