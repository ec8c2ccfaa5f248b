/*
 * Callbacks the order list fires on rebuild, countdown expiry and actions.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.yuikemall.model.OrderInfo;

interface OrderActionListener {
	void refresh();
	void onCountdownEnd();
	void onOrderAction(OrderInfo info);
}
