/*
 * Callbacks raised when a user picks a SKU, brand, order, coin or wallet entry, plus a request to
 * reload the data.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.yuikemall.model.Order;
import com.selneria.yuikemall.model.OrderBrand;
import com.selneria.yuikemall.model.Sku;
import com.selneria.yuikemall.model.YkCoin;
import com.selneria.yuikemall.model.YkWallet;

interface ItemActionListener3 {

	void onSkuSelected(Sku item);

	void onBrandSelected(OrderBrand obj);

	void onOrderSelected(Order obj);
	
	void onCoinSelected(YkCoin coin);
	
	void onWalletSelected(YkWallet coin);
	
	void reload();
}
