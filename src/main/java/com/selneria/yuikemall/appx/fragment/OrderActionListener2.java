/*
 * Declares the callbacks an order detail list uses to report reloads, sub order and product taps,
 * and quantity changes back to its owner.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.yuikemall.model.SubOrder;
import com.selneria.yuikemall.model.Sku;

interface OrderActionListener2 {
	void reload();
	void onSubOrderAction(SubOrder subOrder);
	void onProductAction(Sku sku);
	void onQuantityChanged(Sku sku);
}
