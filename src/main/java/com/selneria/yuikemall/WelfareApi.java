/*
 * Builds welfare list and apply URLs; apply packs both ids into JSON text, encodes it as data and
 * adds a timestamp in whole seconds.
 */
package com.selneria.yuikemall;

import com.selneria.yuikemall.auth.AccountManager;

final public class WelfareApi {
	public static final String getWelfareListUrl(long activity_id, long product_id) { 
		return UserParams.buildUrlWithSid("welfare/list.php?activity_id="+activity_id+"&type=apply&product_id="+product_id, AccountManager.getCurrentAccessToken());
	}

	public static final String getWelfareApplyUrl(long activity_id, long product_id) { 
		// Ids 12 and 34 give { "activity_id":12, "product_id":34 } before encoding.
		String data = String.format("{ \"activity_id\":%d, \"product_id\":%d }", activity_id, product_id);
		data = UserParams.urlEncode(data);
		return UserParams.buildUrlWithSid("welfare/apply.php?data="+data+"&timestamp="+System.currentTimeMillis()/1000, AccountManager.getCurrentAccessToken());
	}
}
