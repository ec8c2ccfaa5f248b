/*
 * Config store for the session config URL, saved under its own storage key through ConfigCache.
 */
package com.selneria.yuikemall.appx.link;

import com.selneria.yuikemall.ClientUrls;
import com.selneria.yuikemall.model.LcConfig;

/**
 * 会话配置：client/config.php
 */
public class SessionStore extends ConfigCache<LcConfig> {
	public SessionStore() {
		super(LcConfig.class, "DeepLinkRouter_session_config");
	}

	@Override
	protected String getUrl() {
		return ClientUrls.clientConfigUrl();
	}
}
