/*
 * Pager state that loads more product pages from a URL template. The constructors take item
 * controls, where each must be an OrderItem, a flat product list, or product groups. All of them
 * end in a flat list plus the index of the current product. fetchPage puts the cursor into the
 * template, loads a ProductList2 and, if it has products, returns them with the next cursor.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.Holder;
import com.selneria.yuikemall.control.ItemControl;
import com.selneria.yuikemall.engine.DataLoader;
import com.selneria.yuikemall.engine.LoadRequest;
import com.selneria.yuikemall.engine.SelneriaException;
import com.selneria.yuikemall.model.OrderItem;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.ProductList2;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

final class QueryPagedItemList extends EmptyStateHolder {
	private static final long serialVersionUID = -1741791018915954480L;
	
	private static ArrayList<ProductItem> toProductItems(ArrayList<ItemControl> items) {
		ArrayList<ProductItem> list = null;
		// A null input list gives null. The wall's items wrap their products in an OrderItem.
		if(items != null) {
			list = new ArrayList<ProductItem>();
			for(ItemControl p : items) {
				// A control that is not an OrderItem throws ClassCastException here.
				list.add(((OrderItem) p).getVmallProduct());
			}
		}
		return list;
	}
	
	public QueryPagedItemList(ArrayList<ItemControl> items, ItemControl currentItem, long cursor, String urlTemplate) {
		// The current item is cast the same way, so it must also be an OrderItem.
		this(toProductItems(items),((OrderItem) currentItem).getVmallProduct(),cursor,urlTemplate);
	}
	
	public QueryPagedItemList(ArrayList<ProductItem> items, ProductItem currentItem, long cursor, String urlTemplate) {
		super(items, currentItem, cursor);
		this.urlTemplate = urlTemplate;
	}

	private final String urlTemplate;
	public QueryPagedItemList(ArrayList<ProductList2> groups, ProductItem currentItem, long cursor, String urlTemplate, int regards) {
		// The groups are flattened in order, and the current item's index is looked up in that
		// flat list.
		this(flattenGroups(groups),currentItem,cursor,urlTemplate);
	}

	@Override
	public boolean fetchPage(final long cursor, Holder<Long> nextCursor,
			ArrayList<ProductItem> newItems, ReentrantLock lock,
			LoadRequest loader) throws SelneriaException {
		boolean success;
		// the template carries a placeholder that is replaced by the paging cursor
		String url = urlTemplate.replace("13825622953", ""+cursor);
		// The base class's shared lock and load request are passed through to the loader.
		ProductList2 list2 = DataLoader.load(url, lock, loader, ProductList2.class);
		// A missing list or product array counts as failure, which ends paging. A non-null empty
		// array counts as success and adds nothing.
		if(list2 != null && list2.getProducts() != null) {
			success = true;
			nextCursor.value = list2.getNextCursor();
			newItems.addAll(list2.getProducts());
		}
		else {
			success = false;
		}
		return success;
	}
}
