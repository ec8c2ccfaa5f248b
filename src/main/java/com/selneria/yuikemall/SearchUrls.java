package com.selneria.yuikemall;

import com.selneria.yuikemall.auth.AccountManager;

public final class SearchUrls {
	
	public static final String categorySearchUrl(String keyword, long cursor, int size) {
		
		if(cursor < 0){
			return "beautymall://cursor-endx";
		}else{
			final String kurl = UserParams.buildUrlWithSid("search/search.php?type=category" +
					"&keyword=" + UserParams.urlEncode(keyword) +
					"&cursor=" + cursor + "&count=" + size, AccountManager.getCurrentAccessToken());
			final String url = kurl;
			return url;
		}
	}

	public static final String allbuyBrandListUrl(long category_id, String country) {

		// No token is attached; category_id goes out as mid and country as type, unencoded.
		final String kurl = UserParams.buildUrl("allbuy/brand_list.php?" +
				"mid=" + category_id + "&type=" + country
				);
		final String url = kurl;
		return url;
		
	}

	public static final String allbuyProductListUrl(boolean isNineNine, long category_id, String type, long channel_id, SortOrder sort, String category_ids, long cursor, int size) {
		if(cursor < 0){
			return "beautymall://cursor-endx";
		}else{
			// isNineNine picks the ninenine or the allbuy list path. channel_id is sent only when
			// positive, type and category_ids are appended raw, and sort must be non-null since
			// sort.code is read.
			final String kurl = UserParams.buildUrl((isNineNine?"ninenine/list.php":"allbuy/list.php") + "?" +
					"mid=" + category_id + "&type=" + type + "&category_ids=" + category_ids +
					(channel_id > 0 ? "&channel_id=" + channel_id : "") +
					"&cursor=" + cursor + "&count=" + size + "&sort=" + sort.code +
					"&get_new=true&is_section=true" + UserParams.buildUserParamQuery()
					);
			final String url = kurl;
			return url;
		}
		
	}

	public static final String keywordProductSearchUrl(long taobao_cid, String keyword, SortMode sortMode, long categoryEntry, long cursor, int size, int priceStartFen, int priceEndFen) {
		// A null keyword becomes empty before encoding, so the keyword parameter is always
		// present.
		if(keyword == null) keyword = "";
		if(cursor < 0){
			return "beautymall://cursor-endx";
		}else{
			// categoryEntry travels as the method parameter; the price range follows the same rule
			// as the brand searches, sending nothing when both bounds are negative or the end is
			// not positive.
			final String kurl = UserParams.buildUrlWithSid("search/search.php?type=product" +
					"&keyword=" + UserParams.urlEncode(keyword) +
					"&taobao_cid=" + taobao_cid +
					"&method=" + categoryEntry +
					"&cursor=" + cursor + "&count=" + size +
					"&sort=" + sortMode.value +
					(priceStartFen < 0 && priceEndFen < 0 || priceEndFen <= 0 ? "" :
					"&taobao_selling_price_section=" + priceStartFen + "," + priceEndFen), AccountManager.getCurrentAccessToken());
			final String url = kurl;
			return url;
		}
		
	}
}
