/*
 * Config store for the location list, saved under its own storage key; get falls back to a default
 * instance when nothing was loaded or saved.
 */
package com.selneria.yuikemall.appx.link;

import com.selneria.yuikemall.AddressUrls;
import com.selneria.yuikemall.model.LocationResponse;

/**
 * 省市区数据：address/location_list.php
 */
public class UserStore extends ConfigCache<LocationResponse> {
	public UserStore() {
		super(LocationResponse.class, "DeepLinkRouter_location_list");
	}

	@Override
	protected String getUrl() {
		return AddressUrls.getLocationListUrl();
	}
}
