/*
 * Cleans and rebuilds the inherited objects list of OrderItem entries.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

public class SectionProductList extends ProductList {
	private static final long serialVersionUID = -7497833251546123898L;
	public SectionProductList() {
	}
	/**
	 * Filtering runs first, then any non-empty products list replaces objects outright, discarding
	 * the filtered entries: 3 objects and 2 products end as 2 new OrderItems.
	 */
	public void normalizeObjects() {
		removeInvalidObjects();
		convertProductsToObjects();
	}
	private void removeInvalidObjects() {
		ArrayList<OrderItem> items = getObjects();
		if (items != null && items.size() > 0) {
			// Walks backwards so removing index i never shifts entries still to check.
			for (int i = items.size() - 1; i >= 0; -- i) {
				if (!items.get(i).isOrderable()) {
					items.remove(i);
				}
			}
			setObjects(items);
		}
	}
	private void convertProductsToObjects() {
		ArrayList<ProductItem> items = this.getProducts();
		if (items != null && items.size() > 0) {
			ArrayList<OrderItem> objects = getObjects();
			if (objects == null) {
				objects = new ArrayList<OrderItem>();
			}
			objects.clear();
			for (ProductItem item : items) {
				objects.add(new OrderItem(1L, item));
			}
			setObjects(objects);
		}
	}
}
