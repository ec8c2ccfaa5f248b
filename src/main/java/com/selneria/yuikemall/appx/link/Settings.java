/*
 * Config store for the client detail URL, saved under its own storage key through ConfigCache.
 */
package com.selneria.yuikemall.appx.link;

import com.selneria.yuikemall.ClientUrls;
import com.selneria.yuikemall.model.UserConfig;

/**
 * 客户端详情（分享文案等）：client/detail.php
 */
public class Settings extends ConfigCache<UserConfig> {
	public Settings() {
		super(UserConfig.class, "DeepLinkRouter_user_config");
	}

	@Override
	protected String getUrl() {
		return ClientUrls.clientDetailUrl();
	}
}
