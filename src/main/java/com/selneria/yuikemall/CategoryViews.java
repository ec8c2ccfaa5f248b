/*
 * Caches the loading mask and the tab and category lists of the category page once it is inflated;
 * bindViews takes that page's root.
 */
package com.selneria.yuikemall;

import android.view.View;
import android.widget.ListView;

import com.selneria.yuikemall.control.YkListViewFooter;

/**
 * Views of R.layout.mycategoryfragment: the loading mask over the tab list and the
 * category list.
 */
public final class CategoryViews {
	public YkListViewFooter loadingMask;
	public ListView tabList;
	public ListView categoryList;

	public void bindViews(View v) {
		loadingMask = (YkListViewFooter)v.findViewById(R.id.loading_mask);

		tabList = (ListView)v.findViewById(R.id.tab_list);

		categoryList = (ListView)v.findViewById(R.id.category_list);

	}
	
}
