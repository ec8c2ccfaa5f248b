/*
 * Builds one list out of two adapters. buildRows asks FeaturedListAdapter (page kind 2) or
 * BrandRankAdapter (page kind 1) to build the rows of each page, then raises the ranking rows'
 * types by RANK_TYPE_OFFSET so both kinds share one type space. bindItemView sends each row back
 * to the adapter that owns its type range, and lowers the type again while that adapter binds it.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.model.BrandGroup2;
import com.selneria.yuikemall.model.BrandSection;

import java.util.ArrayList;

/**
 * Brand tab list: the featured sections (page kind 2), drawn by FeaturedListAdapter, followed by
 * the ranking (page kind 1), drawn by BrandRankAdapter. Row types of the ranking are shifted past
 * those of the featured sections.
 */
class BrandListAdapter extends DataListAdapter<TypedList> {

	/**
	 * The featured rows must use types below 2, because bindItemView sends every type from 2 up to
	 * the ranking.
	 */
	private static final int RANK_TYPE_OFFSET = 2;

	private final FeaturedListAdapter featuredAdapter;
	private final BrandRankAdapter rankAdapter;

	public BrandListAdapter(Context context, LoaderHost host, ItemActionListener2 listener) {
		// Seven types in all: 0 and 1 for featured rows, and 2 to 6 for ranking types 0 to 4.
		super(context, host, RANK_TYPE_OFFSET + 5);
		featuredAdapter = new FeaturedListAdapter(context, host, listener);
		rankAdapter = new BrandRankAdapter(context, host);
		init();
	}

	public void setPages(ArrayList<TypedList> pages, Runnable fin) {
		setItems(pages, fin);
	}

	public boolean hasNoData() {
		return isDataEmpty();
	}

	public void notifyItemsChanged() {
		refresh();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void buildRows(ArrayList<TypedList> pages, ArrayList<ListItem> rows) {
		for (TypedList page : pages) {
			ArrayList<ListItem> pageRows = new ArrayList<ListItem>();
			// A page of any other kind adds no rows, but the loop still goes on to the next page.
			if (page.kind == 2) {
				featuredAdapter.buildRows((ArrayList<BrandSection>) page.items, pageRows);
			} else if (page.kind == 1) {
				rankAdapter.buildRows((ArrayList<BrandGroup2>) page.items, pageRows);
				for (ListItem row : pageRows) {
					// Example: a ranking row of type 3 is stored here as 5, and while it is bound
					// it goes back to 3.
					row.type += RANK_TYPE_OFFSET;
				}
			}
			rows.addAll(pageRows);
		}
	}

	@Override
	protected View bindItemView(int position, int type, ListItem item, View convertView, ViewGroup parent) {
		if (type >= RANK_TYPE_OFFSET) {
			// the ranking reads its own row type from the row: shifted back while it binds
			item.type -= RANK_TYPE_OFFSET;
			try {
				return rankAdapter.bindItemView(position, type - RANK_TYPE_OFFSET, item, convertView, parent);
			} finally {
				// The finally block restores the raised type even if binding throws, so the row
				// keeps its combined type for later binds.
				item.type += RANK_TYPE_OFFSET;
			}
		}
		return featuredAdapter.bindItemView(position, type, item, convertView, parent);
	}
}
