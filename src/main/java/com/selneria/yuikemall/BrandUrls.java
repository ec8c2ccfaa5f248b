package com.selneria.yuikemall;

import com.selneria.yuikemall.auth.AccountManager;

public final class BrandUrls {
	
	public static final String rankingListUrl() {
		// The _test JSON file is requested only while DebugFlags.isBackgroundNotifyDebug is true.
		final String kurl = DebugFlags.isBackgroundNotifyDebug() ? 
				UserParams.buildUrlWithSid("brand/ranking_list_test.json?", AccountManager.getCurrentAccessToken())
				: UserParams.buildUrlWithSid("brand/ranking_list.json?", AccountManager.getCurrentAccessToken());
		final String url = kurl;
		return url;
	}

	public static final String recommendListUrl() {
		final String kurl = UserParams.buildUrlWithSid("brand/recommend_list.json?", AccountManager.getCurrentAccessToken());
		final String url = kurl;
		return url;
	}
	

	public static final String brandSearchUrl(String keyword, long cursor, int size) {
		if(cursor < 0){
			return "beautymall://cursor-endx";
		}else{
			final String kurl = UserParams.buildUrlWithSid("search/search.php?type=brand" +
					"&keyword=" + UserParams.urlEncode(keyword) +
					"&cursor=" + cursor + "&count=" + size, AccountManager.getCurrentAccessToken());
			final String url = kurl;
			return url;
		}
	}
	
	public static final String brandDetailUrl(long brandId) {
		final String kurl = UserParams.buildUrlWithSid("brand/detail.php?brand_id=" + brandId, AccountManager.getCurrentAccessToken());
		final String url = kurl;
		return url;
	}
	
	public static final String sellerCategoryListUrl(long brandId) {
		final String kurl = UserParams.buildUrlWithSid("brand/seller_category_list.php?brand_id=" + brandId, AccountManager.getCurrentAccessToken());
		final String url = kurl;
		return url;
	}
	

	public static final String brandProductUrl(long brandId, SortMode sortMode, long cursor, int size, int priceStartFen, int priceEndFen, long brandType) {
		if(cursor < 0){
			return "beautymall://cursor-endx";
		}else{
			// The price section is skipped when both bounds are negative or when the end is zero
			// or less; && binds tighter than ||, so the test is (start<0 && end<0) || end<=0.
			// Example: start 0, end 5000 adds &taobao_selling_price_section=0,5000; start 100, end
			// 0 adds nothing; start -1, end 3000 still sends -1,3000.
			final String kurl = UserParams.buildUrlWithSid("search/search.php?type=product" +
					"&brand_id=" + brandId +
					"&cursor=" + cursor + "&count=" + size +
					"&sort=" + sortMode.value +
					(priceStartFen < 0 && priceEndFen < 0 || priceEndFen <= 0 ? "" : 
						"&taobao_selling_price_section=" + priceStartFen + "," + priceEndFen) +
					"&brand_type=" + brandType, AccountManager.getCurrentAccessToken());
			final String url = kurl;
			return url;
		}
	}
	

	public static final String brandSellerCategoryProductUrl(long brandId, SortMode sortMode, String sellerCategoryId, long cursor, int size, int priceStartFen, int priceEndFen, long brandType) {
		if(cursor < 0){
			return "beautymall://cursor-endx";
		}else{
			// sellerCategoryId is appended exactly as given, without urlEncode, whereas the
			// keyword variant encodes its free text.
			final String kurl = UserParams.buildUrlWithSid("search/search.php?type=product" +
					"&brand_id=" + brandId +
					"&taobao_seller_cid=" + sellerCategoryId +
					"&cursor=" + cursor + "&count=" + size +
					"&sort=" + sortMode.value +
					(priceStartFen < 0 && priceEndFen < 0 || priceEndFen <= 0 ? "" : 
						"&taobao_selling_price_section=" + priceStartFen + "," + priceEndFen) +
					"&brand_type=" + brandType, AccountManager.getCurrentAccessToken());
			final String url = kurl;
			return url;
		}
	}
	

	public static final String brandKeywordProductUrl(long brandId, String keyword, SortMode sortMode, long cursor, int size, int priceStartFen, int priceEndFen, long brandType) {
		if(cursor < 0){
			return "beautymall://cursor-endx";
		}else{
			// The keyword is URL-encoded so spaces or & inside it cannot split the query; the
			// price rule is the same as in brandProductUrl.
			final String kurl = UserParams.buildUrlWithSid("search/search.php?type=product" +
					"&brand_id=" + brandId +
					"&keyword=" + UserParams.urlEncode(keyword) +
					"&cursor=" + cursor + "&count=" + size +
					"&sort=" + sortMode.value +
					(priceStartFen < 0 && priceEndFen < 0 || priceEndFen <= 0 ? "" : 
						"&taobao_selling_price_section=" + priceStartFen + "," + priceEndFen) +
					"&brand_type=" + brandType, AccountManager.getCurrentAccessToken());
			final String url = kurl;
			return url;
		}
		
	}
}
