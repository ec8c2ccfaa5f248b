/*
 * Builds the app-visit report URL and the app recommendation list URL, both with the current
 * access token; object_id is appended without encoding.
 */
package com.selneria.yuikemall;

import com.selneria.yuikemall.auth.AccountManager;

final public class VisitAppApi {
	public static final String getVisitPostAppUrl(String object_id) { 
		return UserParams.buildUrlWithSid("visit/post.php?type=app&object_id="+object_id, AccountManager.getCurrentAccessToken());
	}

	public static final String getAppRecommendUrl() { 
		return UserParams.buildUrlWithSid("client/app_recommend_list.php?pid=3", AccountManager.getCurrentAccessToken());
	}
}
