/*
 * Callbacks for product clicks, detail requests and vote-option selection, plus a getter for the
 * current ActivityInfo.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.yuikemall.model.ActivityInfo;
import com.selneria.yuikemall.model.ProductItem;
import com.selneria.yuikemall.model.VoteOption;

interface ItemActionListener4 {
	void onProductClick(ProductItem item);
	void onOptionSelect(VoteOption item);
	void onProductDetail(ProductItem item);
	ActivityInfo getActivityInfo();
}
