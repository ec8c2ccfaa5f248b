/*
 * Builds shop, search, upload and profile-save URLs, all carrying pid=3 and AppCore.mid. Category,
 * keyword and search requests use VmallApi.buildUrl with no token. The upload option, token and
 * user-save requests go through buildUrlWithSid with the current access token.
 */
package com.selneria.yuikemall;

import android.text.TextUtils;

import com.selneria.AppCore;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.util.Md5Util;

final public class ShopApi {
	public static final String getCategoryAllUrl() { 
		return VmallApi.buildUrl("allbuy/category_all_list.php?pid=3&mid="+AppCore.mid+UserParams.buildUserParamQuery());
	}

	public static final String getUploadOptionUrl(long width, long height, String type) { 
		// Unix time in whole seconds, from integer division of milliseconds by 1000.
		Long timestamp = System.currentTimeMillis()/1000;
		String baseUrl = "";
		baseUrl += "&type="+type;
		// Width and height are sent only when positive, so 0 or a negative value leaves them out.
		baseUrl += width>0 ? "&width="+width : "";
		baseUrl += height > 0 ? "&height="+height : "";
		baseUrl += "&timestamp="+timestamp;
		baseUrl += "&sign=";
		return VmallApi.buildUrlWithSid("ks3/get_upload_option.php?pid=3&mid="+AppCore.mid+baseUrl, AccountManager.getCurrentAccessToken());
	}

	public static final String getTokenUrl(String tosign) { 
		String baseUrl = "";
		baseUrl += "&sign="+Md5Util.md5(tosign+"YOUR_SIGN_KEY").toLowerCase();
		return VmallApi.buildUrlWithSid("ks3/get_token.php?pid=3&mid="+AppCore.mid+baseUrl, AccountManager.getCurrentAccessToken());
	}

	public static final String getSaveUserUrl(long user_role, long age_type, long student, long babe_sex, String babe_birthday) { 
		String baseUrl = "";
		// Each numeric field is sent only when it is zero or more; passing -1 leaves it out of the
		// request.
		baseUrl += user_role<0 ? "" : "&user_role="+user_role;
		baseUrl += age_type<0 ? "" : "&age_type="+age_type;
		baseUrl += student<0 ? "" : "&student="+student;
		baseUrl += babe_sex<0 ? "" : "&babe_sex="+babe_sex;
		// Skipped when it is empty, null or the literal text null in any case; it is appended
		// without URL encoding.
		if (!TextUtils.isEmpty(babe_birthday)&&!babe_birthday.equalsIgnoreCase("null")) { 
			baseUrl += "&babe_birthday="+babe_birthday;
		}
		return VmallApi.buildUrlWithSid("user/save.php?pid=3&mid="+AppCore.mid+baseUrl, AccountManager.getCurrentAccessToken());
	}

	public static final String getHotKeywordUrl() { 
		return VmallApi.buildUrl("search/hot_keyword_list.php?pid=3&mid="+AppCore.mid);
	}

	public static final String getBrandProductListUrl(String nick, SortOrder sort, long cursor, int count) { 
		return cursor<0 ? "beautymall://cursor-endx" : VmallApi.buildUrl("allbuy/brand_product_list.php?pid=3&mid="+AppCore.mid+"&nick="+VmallApi.urlEncode(nick)+
				"&cursor="+cursor+"&count="+count+"&sort="+sort.code+"&get_new=true");
	}

	public static final String getSearchUrl(String keywords, SortOrder sort, long cursor, int count) { 
		return cursor<0 ? "beautymall://cursor-endx" : VmallApi.buildUrl("search/search.php?pid=3&mid="+AppCore.mid+"&keywords="+VmallApi.urlEncode(keywords)+
				"&cursor="+cursor+"&count="+count+"&sort="+sort.code+"&get_new=true"+UserParams.buildUserParamQuery());
	}
}
