/*
 * Pager state that holds only its starting product. fetchPage always reports failure, so no more
 * pages are ever added.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.Holder;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.model.ProductItem;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

final class EmptyPagedItemList extends EmptyStateHolder {
	private static final long serialVersionUID = 8701684999046253283L;

	public EmptyPagedItemList(ProductItem lastReaded) {
		super(lastReaded);
	}


	@Override
	public boolean fetchPage(final long cursor, Holder<Long> nextCursor,
			ArrayList<ProductItem> newItems, ReentrantLock lock,
			LoadRequest loader) {
		// Returning false makes the base class set the cursor to -1, which ends paging.
		return false;
	}
}
