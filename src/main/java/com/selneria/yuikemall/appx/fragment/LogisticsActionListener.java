/*
 * Callbacks LogisticsAdapter fires with the tapped row's RefundDetail: first for action 10, second
 * for 11, third for 12, fourth for 13.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.yuikemall.model.RefundDetail;

interface LogisticsActionListener {
	public void onFirstAction(RefundDetail refundDetail);
	public void onSecondAction(RefundDetail refundDetail);
	public void onThirdAction(RefundDetail refundDetail);
	public void onFourthAction(RefundDetail refundDetail);
}
