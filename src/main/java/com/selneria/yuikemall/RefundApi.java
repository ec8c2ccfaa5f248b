/*
 * Builds refund-flow URLs: a pre-check, init, create or save of an application, return delivery
 * entry, paged detail and cancel. Every method goes through UserParams.buildUrlWithSid with the
 * current access token. Numeric ids are appended as they are, while the free-text amount, explan
 * and delivery_no are passed through UserParams.urlEncode.
 */
package com.selneria.yuikemall;

import com.selneria.yuikemall.auth.AccountManager;

final public class RefundApi {
	public static final String getSaveDeliveryUrl(long order_id,long order_sku_id,long delivery_id,String delivery_no) {
		return UserParams.buildUrlWithSid("refund/save_delivery.php?order_id="+order_id+"&order_sku_id="+order_sku_id+
				"&delivery_id="+delivery_id+"&delivery_no="+UserParams.urlEncode(delivery_no), AccountManager.getCurrentAccessToken());
	}
	/**
	 * 退货收货登记前置接口
	 * @param type true:1, false:0
	 */
	public static final String getPreInitUrl(long order_id,long order_sku_id,boolean type) {
		// The boolean becomes 1 or 0, so order 5, sku 9 and true give
		// refund/pre_init.php?type=1&order_id=5&order_sku_id=9.
		return UserParams.buildUrlWithSid("refund/pre_init.php?type="+(type?1:0)+"&order_id="+order_id+"&order_sku_id="+order_sku_id, AccountManager.getCurrentAccessToken());
	}
	/**
	 * 初始化入口
	 * @param refundtype 作为type传递，true:1，false:0
	 * @param type 作为refund_type传递
	 */
	public static final String getRefundInitUrl(boolean refundtype,long type,long order_id,long order_sku_id,long reason_id,String amount,String explan) {
		// The names cross over here: the boolean refundtype is sent as type (1 or 0), and the long
		// type is sent as refund_type. money_refund_type is always 1.
		return UserParams.buildUrlWithSid("refund/init.php?money_refund_type=1&type="+(refundtype?1:0)+"&refund_type="+type+"&order_id="+order_id+"&order_sku_id="+order_sku_id+"&reason_id="+reason_id+"&amount="+UserParams.urlEncode(amount)+"&explan="+UserParams.urlEncode(explan), AccountManager.getCurrentAccessToken());
	}
	
	/**
	 * 申请退货退款接口
	 * @param type 作为refund_type传递
	 */
	public static final String getCreateUrl(long type,long order_id,long order_sku_id,long reason_id,String amount,String explan) {
		// Unlike the init URL, no type flag is sent, only refund_type from the type argument.
		return UserParams.buildUrlWithSid("refund/create.php?money_refund_type=1&refund_type="+type+"&order_id="+order_id+"&order_sku_id="+order_sku_id+"&reason_id="+reason_id+"&amount="+UserParams.urlEncode(amount)+"&explan="+UserParams.urlEncode(explan), AccountManager.getCurrentAccessToken());
	}
	
	public static final String getSaveApplyUrl(long type,long order_id,long order_sku_id,long reason_id,String amount,String explan) { 
		// Sends the same parameter set as getCreateUrl to a different endpoint.
		return UserParams.buildUrlWithSid("refund/save_apply.php?money_refund_type=1&refund_type="+type+"&order_id="+order_id+"&order_sku_id="+order_sku_id+"&reason_id="+reason_id+"&amount="+UserParams.urlEncode(amount)+"&explan="+UserParams.urlEncode(explan), AccountManager.getCurrentAccessToken());
	}
	
	public static final String getRefundDetailUrl(long order_id,long order_sku_id,long cursor, int count) {
		// A negative cursor is appended as it is; there is no end-marker check here.
		return UserParams.buildUrlWithSid("refund/detail.php?order_id="+order_id+"&order_sku_id="+order_sku_id+"&cursor="+cursor+"&count="+count, AccountManager.getCurrentAccessToken());
	}
	
	public static final String getRefundCancelUrl(long order_id,long order_sku_id) {
		return UserParams.buildUrlWithSid("refund/cancel.php?order_id="+order_id+"&order_sku_id="+order_sku_id, AccountManager.getCurrentAccessToken());
	}
}
