/*
 * Sort option for one brand. It is created with enabled set to false and the brand's name as
 * title, and builds the brand product list URL from the order, cursor and section count.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.yuikemall.ShopApi;
import com.selneria.yuikemall.SortOrder;
import com.selneria.yuikemall.UserParams;
import com.selneria.yuikemall.model.Brand;

public class ProductSortOption extends SortableItem {
	private Brand brand = null;
	public ProductSortOption(Brand brand) {
		// The brand must be non-null, because its name is read here.
		super(false, brand.getName());
		this.brand = brand;
	}

	@Override
	public String getUrl(SortOrder order, long cursor) {
		return ShopApi.getBrandProductListUrl(brand.getName(), order, cursor, UserParams.sectionCount);
	}
}
