/*
 * Config store for the plain client config URL, saved under its own storage key; all loading logic
 * comes from ConfigCache.
 */
package com.selneria.yuikemall.appx.link;

import com.selneria.yuikemall.ClientUrls;
import com.selneria.yuikemall.model.AppConfig;

/**
 * 应用配置（淘宝链接规则等）：不带令牌的 client/config.php
 */
public class ConfigStore extends ConfigCache<AppConfig> {
	public ConfigStore() {
		super(AppConfig.class, "DeepLinkRouter_app_config");
	}

	@Override
	protected String getUrl() {
		return ClientUrls.clientConfigPlainUrl();
	}
}
