/*
 * Builds a visit report URL for any object type, appending type without encoding next to the
 * numeric object_id.
 */
package com.selneria.yuikemall;

import com.selneria.yuikemall.auth.AccountManager;

final public class VisitPostApi {
	public static final String getVisitPostUrl(String type, long object_id) { 
		return UserParams.buildUrlWithSid("visit/post.php?type="+type+"&object_id="+object_id, AccountManager.getCurrentAccessToken());
	}
}
