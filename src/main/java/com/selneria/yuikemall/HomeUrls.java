/*
 * Builds home-screen URLs. buildRequestUrl turns a server-described DiscTagPropItem into a query
 * string of URL-encoded values, then lets UserParams.selectApiUrl pick the base by url type and
 * attach the token. The floor list and ninenine category list use buildUrl with defaultPageSize as
 * mid plus the user parameter query.
 */
package com.selneria.yuikemall;

import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.model.DiscTagPropItem;
import com.selneria.yuikemall.model.DiscTagPropItemKV;

public final class HomeUrls {
	
	public static final String buildRequestUrl(DiscTagPropItem discTagPropItem) {

		final StringBuilder urlBuilder = new StringBuilder(discTagPropItem.getRequestUrl()+"?");

		if(discTagPropItem.getRequestParameters() != null){
			// isFirst puts & only between pairs; with null or no parameters the URL ends in a bare
			// ?. Keys are appended raw and only values are encoded; example: pairs a=1 and b=x y
			// give path?a=1&b= followed by the encoded x y.
			boolean isFirst = true;
			for(DiscTagPropItemKV kv : discTagPropItem.getRequestParameters()){

				if(isFirst){
					isFirst = false;
				}else{
					urlBuilder.append("&");
				}


				urlBuilder.append(kv.getKey()+"="+ UserParams.urlEncode(kv.getValue()));
			}
		}

		final String url = urlBuilder.toString();
		final String kurl = UserParams.selectApiUrl(discTagPropItem.getUrlType(), url,
				AccountManager.getCurrentAccessToken());
		return kurl;
	}
	
	public static final String floorListUrl() {
		final String kurl = UserParams.buildUrl("home/floor_list.php?mid=" + UserParams.defaultPageSize + UserParams.buildUserParamQuery() + "&get_new=true");
		final String url = kurl;
		return url;
	}
	
	
	public static final String ninenineCategoryListUrl() {
		final String kurl = UserParams.buildUrl("ninenine/category_list.php?mid=" + UserParams.defaultPageSize + UserParams.buildUserParamQuery());
		final String url = kurl;
		return url;
	}
}
