/*
 * Callbacks for viewing a paid order or retrying a failed payment.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.yuikemall.model.PayPack;

interface OrderActionListener3 {
	void onViewOrder(PayPack pack);
	void onRetryPayment(PayPack pack);
}
