/*
 * Callbacks CartAdapter fires for quantity changes, removals, footer clicks and every row rebuild.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.yuikemall.model.Sku;

interface CartListener {
	void onItemChanged(Sku sku);
	void onItemRemoved(Sku sku);
	void onFooterClick();
	void onRefresh();
}
