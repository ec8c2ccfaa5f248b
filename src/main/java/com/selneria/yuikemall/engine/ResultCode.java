package com.selneria.yuikemall.engine;

/**
 * Server ret values with optional fixed texts that SelneriaException toasts in place of the server
 * message.
 */
public enum ResultCode {
	kCode_Success(0),
	kError_SearchResultEmpty(1000),
	kError_order_low_stocks(1300, "库存不足"),
	/**
	 * Shares 36 with product_delist; the first listed constant with a matching code wins in
	 * SelneriaException, so this text is shown.
	 */
	kError_order_product_gone_out(36, "商品已下架"),
	operation_failed(-1),
	missing_required_arguments(40),
	parameter_error    (43),
	invalid_method(22),
	not_have_permission(24),
	not_login(25),
	session_illegal(26),
	user_status_not_normal(27),
	kError_activity_applied(28),
	activity_not_register(29),
	activity_have_winning(30),
	activity_not_winning(31),
	activity_waiting_confirm_winning(32),
	activity_confirm_winning_access_token_error(33),
	activity_confirm_winning_expired(34),
	activity_please_apply(35),
	product_delist(36),
	order_cannot_cancel(37),
	order_cannot_delete(38),
	coupon_used(39, "优惠券已使用"),
	coupon_invalid(81, "优惠券无效"),
	coupon_cannot_use(41, "优惠券过期或被删除"),
	coupon_exist(42, "此优惠券已存在"),
	coupon_applied(82, "此优惠券已申请过"),
	coupon_cannot_apply(44, "优惠券发行时间已到期，不能申请此优惠券"),
	refund_can_not_apply(45,"退款不能申请"),
	info_not_change(46,"修改的信息没有发生更改"),
	/**
	 * Also 1000, the same as kError_SearchResultEmpty.
	 */
	kError_not_exist_search_result(1000),

	album_create_but_exist(1010),
	album_create_can_not_use_this_name(1011),
	too_many(1200),
	/**
	 * Also 1300, the same as kError_order_low_stocks, whose text is the one shown.
	 */
	quantity_deficiency(1300),

	login_fail(23, "登陆失败"),
	phone_registered(51, "此手机号已注册过"),
	password_error(52, "密码不正确"),
	phone_not_register(53, "此手机号未注册"),
	sms_code_error(54, "短信验证码不正确"),

	//手机摇一摇抽奖模块
	shake66(66),
	shake67(67),
	no_need_migration(80),

	not_bind_pay_phone(60,"没有绑定支付手机号"),
	balance_not_enough(61,"余额不足"),
	pay_phone_have_bind(62,"支付手机号已绑定过"),
	;
	
	public final int code;
	public final String message;
	private ResultCode(int code){this.code = code;message = null;}
	private ResultCode(int code , String msg){this.code = code;message = msg;}

}
