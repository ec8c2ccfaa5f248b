/*
 * Sort choices for brand lists, each pairing a string value with a string resource id for its
 * display title.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.yuikemall.R;

public enum BrandSortType {
	Hot("hot", R.string.brand_displayname_hot),
	New("new", R.string.brand_displayname_new),
	Cheap("cheap", R.string.brand_displayname_cheap);

	public final String value;
	public final int titleResId;
	
	private BrandSortType(String value, int titleResId) {
		this.value = value;
		this.titleResId = titleResId;
	}
}
