/*
 * Builds the paged product quality list and its category list. The quality builder can also hand
 * back, through a Holder, an MD5 digest of the session URL for the requested page.
 */
package com.selneria.yuikemall;

import com.selneria.Holder;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.util.Md5Util;

public final class ProductQualityUrls {

	public static final String productQualityUrl(String qualityType, long cursor, int size, boolean firstTime, Holder<String> gotoRealUrlHolder) {
		if(cursor < 0){
			return "beautymall://cursor-endx";
		}else{
			
			// The holder gets the digest of buildSessionUrl(..., false) using the real cursor,
			// while the returned URL sends -1 when firstTime is true. Example: cursor 40 with
			// firstTime true digests cursor=40 but requests cursor=-1.
			if(gotoRealUrlHolder != null){
				gotoRealUrlHolder.value = Md5Util.md5(UserParams.buildSessionUrl("product/quality.php?type=" + qualityType + "&cursor=" + cursor + "&count=" + size + "&yk_user_id=" + AccountManager.getCurrentUserId(), AccountManager.getCurrentAccessToken(),false));	
			}
			final String kurl = UserParams.buildUrlWithSid("product/quality.php?type=" + qualityType + "&cursor="+ (firstTime?-1:cursor) +"&count=" + size + "&yk_user_id=" + AccountManager.getCurrentUserId(), AccountManager.getCurrentAccessToken());
			final String url = kurl;
			return url;
		}
	}
	
	public static final String qualityCategoryListUrl() {

		final String kurl = UserParams.buildUrlWithSid("product/quality_category_list.php?", AccountManager.getCurrentAccessToken());
		final String url = kurl;
		return url;
	}

}
