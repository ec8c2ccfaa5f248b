/*
 * Builds product detail and tag-adding URLs with the current access token; the detail request also
 * carries the current user id, and the free-text tag is passed through UserParams.urlEncode.
 */
package com.selneria.yuikemall;

import com.selneria.yuikemall.auth.AccountManager;

final public class ProductApi {
	public static final String getProductDetailUrl(long taobao_num_iid) { 
		return UserParams.buildUrlWithSid("product/detail.php?taobao_num_iid="+taobao_num_iid+"&yk_user_id="+AccountManager.getCurrentUserId(), AccountManager.getCurrentAccessToken());
	}

	public static final String getAddTagUrl(long taobao_num_iid, String tag) { 
		return UserParams.buildUrlWithSid("product/add_tag.php?taobao_num_iid="+taobao_num_iid+"&tag="+UserParams.urlEncode(tag), AccountManager.getCurrentAccessToken());
	}
}
