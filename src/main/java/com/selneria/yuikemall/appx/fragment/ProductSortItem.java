/*
 * Adapts a Category to the SortableItem contract. Its title is the label, its gsort code picks the
 * default order, and its mid, type, id and cids build the brand and product list URLs through
 * SearchUrls.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.yuikemall.UserParams;
import com.selneria.yuikemall.SearchUrls;
import com.selneria.yuikemall.SortOrder;
import com.selneria.yuikemall.model.Category;

public class ProductSortItem extends SortableItem {
	private Category category = null;
	public ProductSortItem(Category category){
		super(false, category.getTitle());
		this.category = category;
	}
	@Override
	public SortOrder defaultOrder() {
		// kSort_Default is passed to fromCode as the fallback order.
		return SortOrder.fromCode(category.getGsort(), SortOrder.kSort_Default);
	}
	@Override
	public boolean isPagingEnabled() {
		// Nine-yuan categories turn paging off.
		return !category.getNineYuan();
	}
	
	@Override
	public long getExtraValue() {
		return category.getId();
	}

	@Override
	public String getSubtitle() {
		return SearchUrls.allbuyBrandListUrl(category.getMid(), category.getType());
	}

	@Override
	public String getUrl(SortOrder sortType, long sortValue) {
		return SearchUrls.allbuyProductListUrl(category.getNineYuan(),
				category.getMid(), category.getType(), category.getId(), sortType, category.getCids(), sortValue, UserParams.sectionCount);
	}
}
