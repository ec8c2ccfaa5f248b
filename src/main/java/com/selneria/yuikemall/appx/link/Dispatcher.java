/*
 * Config store for the ad list; get(int) picks one banner slot out of the loaded AdPack.
 */
package com.selneria.yuikemall.appx.link;

import com.selneria.yuikemall.ClientUrls;
import com.selneria.yuikemall.model.AdPack;
import com.selneria.yuikemall.model.BannerInfo;

/**
 * 广告位：client/ad_list.php。
 * Codes follow the order of AdPack: 1 launch, 2 activity list, 3 quality, 4 brand; any other code
 * has no slot.
 */
public class Dispatcher extends ConfigCache<AdPack> {
	public Dispatcher() {
		super(AdPack.class, "DeepLinkRouter_ad_list");
	}

	@Override
	protected String getUrl() {
		return ClientUrls.adListUrl();
	}

	public BannerInfo get(int code) {
		AdPack pack = get();
		// Null only when ConfigCache.get could not build a default AdPack. Example: code 3 returns
		// getQualityAds(), while code 0 or 5 returns null.
		if (pack == null) return null;
		switch (code) {
		case 1: return pack.getLaunchAds();
		case 2: return pack.getActivityListAds();
		case 3: return pack.getQualityAds();
		case 4: return pack.getBrandAds();
		default: return null;
		}
	}
}
