// Stands in for the mall server's trade API (cart, checkout, orders, payment, refunds, addresses, wallet).
package mallserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONObject;

import static mallserver.MallData.cents;
import static mallserver.MallData.obj;
import static mallserver.MallData.objects;
import static mallserver.MallData.page;
import static mallserver.MallData.put;
import static mallserver.MallData.yuan;

/** Trade answers. No payment is ever taken: orders become paid only through MallServer.markPaid or a wallet balance a test gave. */
final class Trade {

	static final int PAY_ALIPAY = 1000, PAY_UNIONPAY = 2000, PAY_WECHAT = 3000, PAY_WALLET = 16384;

	static void register(Map<String, Function<Call, Object>> r) {
		r.put("cart/list", Trade::cartList);
		r.put("cart/add", Trade::cartAdd);
		r.put("cart/change_number", Trade::cartChange);
		r.put("cart/remove", Trade::cartRemove);
		r.put("order/init", c -> orderJson(c.data, build(c, c.user())));
		r.put("order/create", Trade::create);
		r.put("order/checkout", Trade::checkout);
		r.put("order/list", Trade::list);
		r.put("order/detail", c -> infoJson(c.data, order(c, c.num("id", c.num("order_id", 0)))));
		r.put("order/cancel", Trade::cancel);
		r.put("order/delete", Trade::delete);
		r.put("order/confirm_goods2", Trade::confirmGoods);
		r.put("order/in_service", Trade::inService);
		r.put("upmp/purchase", Trade::unionPay);
		r.put("wxpay/purchase", Trade::weChatPay);
		r.put("wallet/pay", Trade::walletPay);
		// The Alipay and Tenpay notify routes answer null and change no order, so a payment
		// notification never marks an order paid in this stub. With the real gateways, the notify
		// handler is where the payment result arrives and is checked.
		r.put("alipay/secure_pay_notify_url", c -> null);
		r.put("tenpay/back_end_notify_url", c -> null);
		r.put("refund/pre_init", Trade::refundPreInit);
		r.put("refund/init", Trade::refundInit);
		r.put("refund/create", c -> refundSave(c, true));
		r.put("refund/save_apply", c -> refundSave(c, false));
		r.put("refund/detail", Trade::refundDetail);
		r.put("refund/cancel", Trade::refundCancel);
		r.put("refund/save_delivery", Trade::refundDelivery);
		r.put("address/list", c -> MallData.array(c.user().addresses));
		r.put("address/save", Trade::addressSave);
		r.put("address/remove", Trade::addressRemove);
		r.put("address/set_default", Trade::addressSetDefault);
		r.put("address/location_list", c -> obj("location", c.data.seed.optJSONObject("locations"), "version", "1"));
		r.put("wallet/detail", Trade::walletDetail);
		r.put("wallet/bank_list", c -> c.data.seed.optJSONArray("banks"));
		r.put("wallet/withdraw_cash", Trade::withdraw);
		r.put("wallet/history_list", c -> page(c.user().walletHistory, c, "history_list"));
		r.put("wallet/get_code", Trade::walletCode);
		r.put("wallet/check_pay_code", Trade::checkPayCode);
		r.put("wallet/edit_pay_phone", Trade::editPayPhone);
		r.put("wallet/edit_pay_pwd", Trade::editPayPwd);
	}

	// ---- cart ----

	static long cartCount(MallData.User u) {
		return u.cart.values().stream().mapToLong(Long::longValue).sum();
	}

	static Object cartList(Call c) {
		MallData d = c.data;
		MallData.User u = c.user();
		Map<Long, JSONObject> groups = new LinkedHashMap<>();
		for (Map.Entry<Long, Long> e : u.cart.entrySet()) {
			JSONObject sku = d.skuJson(e.getKey(), e.getValue());
			JSONObject g = groups.computeIfAbsent(sku.optLong("brand_id"), id -> obj("brand_id", id, "brand_title", sku.optString("brand_title"),
					"brand_type", 1L, "skus", new JSONArray()));
			g.optJSONArray("skus").put(sku);
		}
		return obj("carts_count", cartCount(u), "cart_groups", MallData.array(groups.values()));
	}

	/** Checks a SKU can be bought in this number: 43 unknown, 36 delisted, 1300 over stock. */
	static void checkSku(MallData d, long skuId, long number) {
		if (!d.skus.containsKey(skuId)) throw new Fail(43, "参数错误");
		if (d.delisted(d.products.get(d.skuProduct.get(skuId)))) throw new Fail(36, "商品已下架", new JSONObject());
		if (number > d.stock.getOrDefault(skuId, 0L)) throw new Fail(1300, "库存不足", new JSONObject());
	}

	static Object cartAdd(Call c) {
		MallData.User u = c.user();
		long skuId = c.num("sku_id", 0), number = Math.max(1, c.num("number", 1));
		long total = u.cart.getOrDefault(skuId, 0L) + number;
		checkSku(c.data, skuId, total);
		u.cart.put(skuId, total);
		return obj("carts_count", cartCount(u));
	}

	static Object cartChange(Call c) {
		MallData.User u = c.user();
		long skuId = c.num("sku_id", 0), number = c.num("number", 0);
		if (number <= 0) {
			u.cart.remove(skuId);
		} else {
			checkSku(c.data, skuId, number);
			u.cart.put(skuId, number);
		}
		return obj("carts_count", cartCount(u));
	}

	static Object cartRemove(Call c) {
		MallData.User u = c.user();
		for (long skuId : c.ids("sku_id")) u.cart.remove(skuId);
		return obj("carts_count", cartCount(u));
	}

	// ---- checkout ----

	/** Prices the order the app posts (Order JSON: shop_groups[].skus[] with sku_id and number, address_id, default_promo_id, ykcoin). */
	static MallData.Order build(Call c, MallData.User u) {
		MallData d = c.data;
		JSONObject body = c.json();
		MallData.Order o = new MallData.Order();
		o.userId = u.id;
		o.orderFrom = body.optInt("order_from");
		Map<Long, MallData.Group> groups = new LinkedHashMap<>();
		for (JSONObject g : objects(body.optJSONArray("shop_groups"))) {
			for (JSONObject s : objects(g.optJSONArray("skus"))) {
				long skuId = s.optLong("sku_id", s.optLong("id"));
				long number = s.optLong("number", s.optLong("quantity", 1));
				if (number <= 0) continue;
				checkSku(d, skuId, number);
				JSONObject p = d.products.get(d.skuProduct.get(skuId));
				MallData.Group group = groups.computeIfAbsent(p.optLong("brand_id"), id -> {
					MallData.Group ng = new MallData.Group();
					ng.brandId = id;
					return ng;
				});
				String message = g.optString("buyer_message", "");
				if (!message.isEmpty() && !message.equals("null")) group.message = message;
				MallData.Line line = new MallData.Line();
				line.skuId = skuId;
				line.productId = p.optLong("id");
				line.number = number;
				line.price = cents(d.skus.get(skuId).optString("price"));
				line.original = cents(p.optString("original_price"));
				group.lines.add(line);
			}
		}
		if (groups.isEmpty()) throw new Fail(40, "没有要结算的宝贝");
		o.groups.addAll(groups.values());
		long addressId = body.optLong("address_id", 0);
		for (JSONObject a : u.addresses) {
			if (addressId > 0 ? a.optLong("id") == addressId : a.optBoolean("is_default")) o.address = a;
		}
		if (o.address == null && addressId <= 0 && !u.addresses.isEmpty()) o.address = u.addresses.get(0);
		o.addressId = o.address == null ? 0 : o.address.optLong("id");
		JSONObject freight = d.seed.optJSONObject("freight");
		for (MallData.Group g : o.groups) {
			long goods = 0;
			for (MallData.Line l : g.lines) {
				goods += l.price * l.number;
				o.original += Math.max(l.original, l.price) * l.number;
			}
			g.freight = goods >= cents(freight.optString("free_over")) ? 0 : cents(freight.optString("fee"));
			o.goods += goods;
			o.freight += g.freight;
		}
		// coupon: >0 picks that coupon, 0 (or none sent) the best usable one, <0 none
		long promo = body.optLong("default_promo_id", 0);
		JSONObject best = null;
		for (JSONObject cp : usableCoupons(u, o.goods)) {
			if (promo > 0 ? cp.optLong("id") == promo : promo == 0 && (best == null || cents(cp.optString("money")) > cents(best.optString("money")))) best = cp;
		}
		if (best != null) {
			o.couponId = best.optLong("id");
			o.couponFee = cents(best.optString("money"));
		}
		// coins: 100 coins per yuan, at most half of what is left to pay
		long due = o.goods + o.freight - o.couponFee;
		JSONObject coin = body.optJSONObject("ykcoin");
		if (coin != null && coin.optBoolean("is_select") && u.coins >= 100) {
			o.coinFee = Math.min(u.coins / 100 * 100, due / 2 / 100 * 100);
			o.coinsUsed = o.coinFee;
		}
		o.pay = due - o.coinFee;
		return o;
	}

	static List<JSONObject> usableCoupons(MallData.User u, long goods) {
		List<JSONObject> out = new ArrayList<>();
		long now = MallData.now();
		for (JSONObject cp : u.coupons) {
			if (cp.optLong("status") == 0 && cp.optLong("use_end_time") >= now && goods >= cents(cp.optString("min_final_price"))) out.add(cp);
		}
		return out;
	}

	static JSONObject priceJson(long original, long goods, long freight, long coupon, long coin, long pay) {
		return obj("old_price", yuan(original), "cut_price", yuan(original - goods), "final_price", yuan(pay), "final_price_raw", yuan(pay),
				"coupon_fee", yuan(coupon), "promo_fee", yuan(coupon + coin), "pay_fee_raw", pay > 0 ? yuan(pay) : "", "wallet_fee", "0.00",
				"freight_fee", yuan(freight), "integral", coin);
	}

	static JSONObject freightJson(long fee, MallData d) {
		return obj("title", "运费", "freight_fee", yuan(fee), "explain", "满" + d.seed.optJSONObject("freight").optString("free_over") + "元包邮");
	}

	static JSONObject coinJson(MallData.User u, MallData.Order o) {
		return obj("is_enable", u.coins >= 100, "is_select", o.coinsUsed > 0, "title", "可用" + u.coins + "优币",
				"amount", yuan(o.coinFee > 0 ? o.coinFee : u.coins));
	}

	/** The Order answer of order/init. */
	static JSONObject orderJson(MallData d, MallData.Order o) {
		MallData.User u = d.users.get(o.userId);
		JSONArray groups = new JSONArray();
		for (MallData.Group g : o.groups) {
			JSONArray skus = new JSONArray();
			long goods = 0, original = 0;
			for (MallData.Line l : g.lines) {
				skus.put(d.skuJson(l.skuId, l.number));
				goods += l.price * l.number;
				original += Math.max(l.original, l.price) * l.number;
			}
			JSONObject b = d.brands.get(g.brandId);
			groups.put(obj("brand_id", g.brandId, "brand_title", b == null ? "" : b.optString("title"), "buyer_message", g.message,
					"skus", skus, "price", priceJson(original, goods, g.freight, 0, 0, goods + g.freight),
					"promos", obj("default_promo_id", -1L, "list", new JSONArray()), "default_promo_id", -1L, "freight", freightJson(g.freight, d)));
		}
		JSONArray promos = new JSONArray();
		for (JSONObject cp : usableCoupons(u, o.goods)) promos.put(obj("id", cp.optLong("id"), "title", cp.optString("title") + " -" + cp.optString("money")));
		JSONObject out = obj("address_id", o.addressId, "shop_groups", groups, "order_from", (long) o.orderFrom,
				"price", priceJson(o.original, o.goods, o.freight, o.couponFee, o.coinFee, o.pay),
				"promos", obj("default_promo_id", o.couponId, "list", promos), "default_promo_id", o.couponId,
				"mjs_promo", obj("title", ""), "ykcoin", coinJson(u, o),
				"wallet", obj("is_enable", false, "is_select", false, "title", "钱包余额" + yuan(u.wallet) + "元，可在付款时使用"),
				"mid", 3L, "freight", freightJson(o.freight, d), "is_integral_buy", false);
		if (o.address != null) put(out, "address", o.address);
		return out;
	}

	static Object create(Call c) {
		MallData d = c.data;
		MallData.User u = c.user();
		MallData.Order o = build(c, u);
		if (o.address == null) throw new Fail(40, "请选择收货地址");
		o.id = d.newId();
		for (MallData.Group g : o.groups) {
			for (MallData.Line l : g.lines) {
				d.stock.merge(l.skuId, -l.number, Long::sum);
				if (o.orderFrom == 1) u.cart.remove(l.skuId);
			}
		}
		for (JSONObject cp : u.coupons) {
			if (cp.optLong("id") == o.couponId) {
				put(cp, "status", 1L);
				put(cp, "order_id", o.id);
				put(cp, "trade_id", o.id);
				put(cp, "use_time", MallData.now());
			}
		}
		if (o.coinsUsed > 0) {
			u.coins -= o.coinsUsed;
			u.coinHistory.add(0, obj("title", "订单抵扣", "description", "订单" + o.id, "ykcoin_amount", -o.coinsUsed, "created_time", MallData.now(), "_type", "order"));
		}
		d.orders.put(o.id, o);
		d.lastTradeId = o.id;
		return obj("yk_user_id", u.id, "order_type", 0L, "status", 0L, "order_from", (long) o.orderFrom, "created_time", o.created,
				"end_time", o.created + 1800, "trade_id", o.id, "price", priceJson(o.original, o.goods, o.freight, o.couponFee, o.coinFee, o.pay),
				"coupon_fee", yuan(o.couponFee), "status_extra", statusExtra(o), "pay_type", 0L, "status_desc", "待付款", "pay_fee", yuan(o.pay),
				"progress_index", 1L, "ykcoin", coinJson(u, o), "wallet", obj("is_enable", false, "is_select", false, "title", ""),
				"settlement_status", 0L, "city", o.address.optString("city"), "province", o.address.optString("province"), "ip", "127.0.0.1",
				"freight", freightJson(o.freight, d), "merchant_id", 3L);
	}

	static JSONObject statusExtra(MallData.Order o) {
		return obj("title", "等待付款", "message", "请在30分钟内完成付款", "timeout_time", o.created + 1800, "now_time", MallData.now());
	}

	static Object checkout(Call c) {
		MallData d = c.data;
		MallData.User u = c.user();
		MallData.Order o = order(c, c.num("trade_id", 0));
		if (o.state != MallData.Order.UNPAID) throw new Fail(-1, "订单已支付或已关闭");
		JSONArray list = new JSONArray()
				.put(payType(PAY_ALIPAY, "alipay", "支付宝", "推荐支付宝用户使用", true, u))
				.put(payType(PAY_WECHAT, "wxpay", "微信支付", "推荐微信用户使用", true, u))
				.put(payType(PAY_UNIONPAY, "upmp", "银联支付", "支持储蓄卡信用卡", true, u))
				.put(payType(PAY_WALLET, "wallet", "钱包支付", "余额" + yuan(u.wallet) + "元", true, u));
		return obj("trade_id", o.id, "pay_type", obj("default_id", (long) PAY_ALIPAY, "list", list),
				"price", priceJson(o.original, o.goods, o.freight, o.couponFee, o.coinFee, o.pay));
	}

	static JSONObject payType(long id, String code, String title, String desc, boolean enable, MallData.User u) {
		return obj("id", id, "code", code, "title", title, "desc", desc, "enable", enable, "pic_url", "", "disable_pic_url", "",
				"is_bind_pay_phone", !u.payPhone.isEmpty(), "is_set_pay_pwd", !u.payPwd.isEmpty());
	}

	/**
	 * The transaction number is built from the trade id and is never requested from UnionPay. The
	 * UnionPay SDK therefore cannot complete a payment with it, whereas a real server gets the
	 * number from the UnionPay gateway.
	 */
	static Object unionPay(Call c) {
		MallData.Order o = order(c, c.num("trade_id", 0));
		if (o.state != MallData.Order.UNPAID) throw new Fail(-1, "订单已支付或已关闭");
		// the app reads the TN under a key the recovered source lost
		return obj("trade_id", o.id, "", "stub-tn-" + o.id, "tn", "stub-tn-" + o.id);
	}

	static Object weChatPay(Call c) {
		MallData.Order o = order(c, c.num("trade_id", 0));
		if (o.state != MallData.Order.UNPAID) throw new Fail(-1, "订单已支付或已关闭");
		JSONObject wx = c.data.seed.optJSONObject("config").optJSONObject("wechatpay");
		String ts = String.valueOf(MallData.now()), nonce = Long.toHexString(c.data.newId());
		// The prepay id and the sign are fixed text here, unlike WeChat Pay, where the prepay id
		// comes from WeChat's unified order and the sign is computed over these fields with the
		// merchant key. The WeChat SDK cannot pay with these parameters, so the order stays
		// unpaid.
		return obj("android_request_paras", obj("appid", wx.optString("app_id"), "partnerid", wx.optString("partner_id"), "prepayid", "stub-prepay-" + o.id,
				"package", "Sign=WXPay", "noncestr", nonce, "timestamp", ts, "sign", "stub"),
				"ios_request_paras", obj("partnerId", wx.optString("partner_id"), "prepayId", "stub-prepay-" + o.id, "package", "Sign=WXPay",
						"nonceStr", nonce, "timeStamp", ts, "sign", "stub"));
	}

	/** Pays from the wallet: 60 without pay phone or password, 52 wrong password, 61 balance short. */
	static Object walletPay(Call c) {
		MallData d = c.data;
		MallData.User u = c.user();
		MallData.Order o = order(c, c.num("trade_id", 0));
		if (o.state != MallData.Order.UNPAID) throw new Fail(-1, "订单已支付或已关闭");
		if (u.payPhone.isEmpty() || u.payPwd.isEmpty()) throw new Fail(60, "没有绑定支付手机号");
		if (!u.payPwd.equals(c.str("pwd"))) throw new Fail(52, "密码不正确");
		if (u.wallet < o.pay) throw new Fail(61, "余额不足");
		d.walletChange(u, -o.pay, "订单支付 " + o.id);
		d.markPaid(o.id, "wallet");
		return null;
	}

	// ---- orders ----

	static MallData.Order order(Call c, long id) {
		MallData.Order o = c.data.orderById(id, c.user());
		expire(c.data, o);
		return o;
	}

	/** Unpaid orders close after 30 minutes and give back what they held. */
	static void expire(MallData d, MallData.Order o) {
		if (o.state == MallData.Order.UNPAID && MallData.now() > o.created + 1800) {
			o.state = MallData.Order.CLOSED;
			d.release(o);
		}
	}

	/** The order-list tab an order shows in: 0 unpaid, 1 paid, 2 shipped, 3 done or closed, 4 after-sales. */
	static int tab(MallData.Order o) {
		return o.state == MallData.Order.CLOSED ? 3 : o.state;
	}

	static Object list(Call c) {
		MallData d = c.data;
		MallData.User u = c.user();
		long tab = c.num("m_status", 0);
		List<JSONObject> list = new ArrayList<>();
		List<MallData.Order> all = new ArrayList<>(d.orders.values());
		for (int i = all.size() - 1; i >= 0; i--) {
			MallData.Order o = all.get(i);
			if (o.userId != u.id || o.deleted) continue;
			expire(d, o);
			if (tab(o) == tab) list.add(infoJson(d, o));
		}
		return page(list, c, "list");
	}

	static final String[] STATE_TEXT = {"待付款", "待发货", "已发货", "交易成功", "售后中", "交易关闭"};
	static final long[] STATE_CODE = {1, 2, 3, 4, 5, 10};

	/** An order as OrderInfo (order lists and detail). */
	static JSONObject infoJson(MallData d, MallData.Order o) {
		JSONArray skus = new JSONArray(), subOrders = new JSONArray();
		long count = 0;
		for (MallData.Group g : o.groups) {
			JSONArray groupSkus = new JSONArray();
			long goods = 0;
			for (MallData.Line l : g.lines) {
				JSONObject sku = d.skuJson(l.skuId, l.number);
				put(sku, "order_sku_id", l.skuId);
				put(sku, "price", yuan(l.price));
				put(sku, "price_text", yuan(l.price));
				JSONObject refund = o.refunds.get(l.skuId);
				if (refund != null) {
					put(sku, "refund", obj("button_desc", refund.optString("status_desc"), "type", String.valueOf(refund.optLong("refund_type")),
							"status", refund.optLong("status"), "status_desc", refund.optString("status_desc")));
					put(sku, "service_info", obj("label", refund.optString("status_desc")));
				} else if (o.state == MallData.Order.PAID || o.state == MallData.Order.SHIPPED || o.state == MallData.Order.DONE) {
					put(sku, "refund", obj("button_desc", "申请退款", "type", "0", "status", -1L, "status_desc", ""));
					put(sku, "service_info", obj("label", "申请退款"));
				}
				skus.put(sku);
				groupSkus.put(sku);
				count += l.number;
				goods += l.price * l.number;
			}
			JSONObject b = d.brands.get(g.brandId);
			subOrders.put(obj("title", b == null ? "" : b.optString("title"), "brand_id", g.brandId, "seller_yk_user_id", b == null ? 0L : b.optLong("seller_id"),
					"skus", groupSkus, "remark", g.message,
					"summary", obj("text", "共" + g.lines.size() + "种宝贝，小计¥" + yuan(goods + g.freight)), "tips", new JSONArray(),
					"help_text", "", "delivery", o.delivery == null ? JSONObject.NULL : o.delivery));
		}
		JSONObject b = d.brands.get(o.groups.get(0).brandId);
		String shop = b == null ? "" : b.optString("title");
		int step = o.state == MallData.Order.UNPAID ? 1 : o.state == MallData.Order.PAID ? 2 : o.state == MallData.Order.SHIPPED ? 3 : 4;
		MallData.User u = d.users.get(o.userId);
		JSONObject out = obj("id", o.id, "order_id", o.id, "trade_id", o.id, "order_number", o.id, "status", (long) tab(o),
				"status_code", STATE_CODE[o.state], "status_text", STATE_TEXT[o.state], "status_desc", STATE_TEXT[o.state],
				"status_step", (long) step, "progress_index", (long) step,
				"price", priceJson(o.original, o.goods, o.freight, o.couponFee, o.coinFee, o.pay),
				"pay_type", obj("default_id", o.payWay.equals("wallet") ? (long) PAY_WALLET : 0L, "list", new JSONArray()), "pay_way", o.payWay,
				"promo", obj("title", o.couponFee > 0 ? "优惠券 -" + yuan(o.couponFee) : ""),
				"brand_id", o.groups.get(0).brandId, "brand_title", shop, "shop_name", shop,
				"shop", obj("id", o.groups.get(0).brandId, "name", shop, "title", shop, "seller_yk_user_id", b == null ? 0L : b.optLong("seller_id")),
				"skus", skus, "sub_orders", subOrders, "total_count", count, "buyer_message", o.groups.get(0).message,
				"created_time", o.created, "pay_time", o.paidTime, "shipped_time", o.shippedTime,
				"is_cancelable", o.state == MallData.Order.UNPAID, "is_deletable", o.state == MallData.Order.DONE || o.state == MallData.Order.CLOSED,
				"ykcoin", obj("is_enable", o.coinsUsed > 0, "is_select", o.coinsUsed > 0, "title", o.coinsUsed + "优币", "amount", yuan(o.coinFee)),
				"wallet", obj("is_enable", o.payWay.equals("wallet"), "is_select", o.payWay.equals("wallet"), "title", ""),
				"buyer_name", u == null ? "" : u.name);
		if (o.state == MallData.Order.UNPAID) put(out, "status_extra", statusExtra(o));
		if (o.address != null) {
			put(out, "address", o.address);
			for (String k : new String[] {"name", "phone", "province", "city", "area", "address", "zip_code"}) put(out, k, o.address.optString(k));
		}
		if (o.delivery != null) {
			put(out, "delivery", o.delivery);
			put(out, "delivery_name", o.delivery.optString("name"));
			put(out, "delivery_no", o.delivery.optString("no"));
		}
		return out;
	}

	static Object cancel(Call c) {
		MallData.Order o = order(c, c.num("trade_id", c.num("order_id", 0)));
		if (o.state != MallData.Order.UNPAID) throw new Fail(37, "订单不能取消");
		o.state = MallData.Order.CLOSED;
		c.data.release(o);
		return null;
	}

	static Object delete(Call c) {
		MallData.Order o = order(c, c.num("order_id", c.num("trade_id", 0)));
		if (o.state != MallData.Order.DONE && o.state != MallData.Order.CLOSED) throw new Fail(38, "订单不能删除");
		o.deleted = true;
		return null;
	}

	static Object confirmGoods(Call c) {
		MallData.Order o = order(c, c.num("order_id", 0));
		if (o.state != MallData.Order.SHIPPED) throw new Fail(-1, "订单还没有发货");
		o.state = MallData.Order.DONE;
		return null;
	}

	static void toService(MallData.Order o) {
		if (o.state != MallData.Order.SERVICE) {
			o.stateBeforeService = o.state;
			o.state = MallData.Order.SERVICE;
		}
	}

	static Object inService(Call c) {
		JSONObject body = c.json();
		MallData.Order o = order(c, body.optLong("order_id"));
		if (o.state == MallData.Order.UNPAID || o.state == MallData.Order.CLOSED) throw new Fail(45, "退款不能申请");
		if (body.optString("reason").trim().isEmpty()) throw new Fail(40, "请填写原因");
		o.service = obj("reason", body.optString("reason"), "buyer_memo", body.optString("buyer_memo"), "qq", body.optString("qq"),
				"weixin", body.optString("weixin"), "created_time", MallData.now());
		toService(o);
		return null;
	}

	// ---- refunds ----

	static MallData.Line line(MallData.Order o, long orderSkuId) {
		for (MallData.Group g : o.groups) for (MallData.Line l : g.lines) if (l.skuId == orderSkuId || l.productId == orderSkuId) return l;
		throw new Fail(43, "参数错误");
	}

	static boolean active(JSONObject refund) {
		return refund != null && refund.optLong("status") != 4;
	}

	static boolean shipped(MallData.Order o) {
		int s = o.state == MallData.Order.SERVICE ? o.stateBeforeService : o.state;
		return s == MallData.Order.SHIPPED || s == MallData.Order.DONE;
	}

	static void checkRefundable(MallData.Order o) {
		if (o.state == MallData.Order.UNPAID || o.state == MallData.Order.CLOSED) throw new Fail(45, "退款不能申请");
	}

	/** next_step: 0 apply, 1 choose refund type (goods shipped), 2 refund detail, 3 return-goods detail. */
	static Object refundPreInit(Call c) {
		MallData.Order o = order(c, c.num("order_id", 0));
		checkRefundable(o);
		MallData.Line l = line(o, c.num("order_sku_id", 0));
		JSONObject refund = o.refunds.get(l.skuId);
		long step;
		if (active(refund)) step = refund.optLong("refund_type") == 2 ? 3 : 2;
		else step = shipped(o) ? 1 : 0;
		return obj("next_step", step);
	}

	static Object refundInit(Call c) {
		MallData.Order o = order(c, c.num("order_id", 0));
		checkRefundable(o);
		MallData.Line l = line(o, c.num("order_sku_id", 0));
		JSONObject refund = o.refunds.get(l.skuId);
		boolean edit = c.num("type", 0) == 1 && active(refund);
		long max = l.price * l.number;
		// the form reloads after each edit: its reason, amount (within the maximum) and explanation come back
		long amount = cents(c.str("amount", "0"));
		if (amount <= 0 || amount > max) amount = max;
		return obj("reason_options", c.data.seed.optJSONArray("refund_reasons"), "amount", yuan(edit ? refund.optLong("_amount") : amount),
				"reason_id", edit ? refund.optLong("reason_id") : c.num("reason_id", 0), "details", "", "max_amount", yuan(max),
				"explan", edit ? refund.optString("explan") : c.str("explan"), "extra_info", "最多可退¥" + yuan(max));
	}

	static JSONObject timeline(String title, List<String> messages, long operator, boolean returnGoods, boolean delivered) {
		return obj("title", title, "messages", MallData.array(messages), "contents", MallData.array(messages), "operate_type", 1L,
				"operator", operator, "created_time", MallData.now(), "timeout_time", MallData.now() + 7 * 86400L,
				"is_edit_apply", !delivered, "is_again", false, "is_submit_delivery", returnGoods && !delivered,
				"is_view_delivery_detail", delivered, "is_edit_delivery", delivered);
	}

	static Object refundSave(Call c, boolean create) {
		MallData d = c.data;
		MallData.Order o = order(c, c.num("order_id", 0));
		checkRefundable(o);
		MallData.Line l = line(o, c.num("order_sku_id", 0));
		JSONObject refund = o.refunds.get(l.skuId);
		if (create == active(refund)) throw new Fail(45, "退款不能申请");
		long amount = cents(c.str("amount", "0"));
		if (amount <= 0 || amount > l.price * l.number) throw new Fail(43, "退款金额不正确");
		String reason = "";
		for (JSONObject r : objects(d.seed.optJSONArray("refund_reasons"))) if (r.optLong("id") == c.num("reason_id", 0)) reason = r.optString("title");
		if (reason.isEmpty()) throw new Fail(40, "请选择退款原因");
		long type = c.num("refund_type", 1);
		if (create) {
			refund = obj("id", d.newId(), "order_id", o.id, "order_sku_id", l.skuId, "created_time", MallData.now(), "_timelines", new JSONArray());
			o.refunds.put(l.skuId, refund);
			toService(o);
		}
		put(refund, "refund_type", type);
		put(refund, "money_refund_type", c.num("money_refund_type", 1));
		put(refund, "reason_id", c.num("reason_id", 0));
		put(refund, "reason", reason);
		put(refund, "_amount", amount);
		put(refund, "explan", c.str("explan"));
		put(refund, "status", type == 2 ? 1L : 0L);
		put(refund, "status_desc", type == 2 ? "等待买家退货" : "退款申请中");
		List<String> msgs = List.of("退款金额：¥" + yuan(amount), "退款原因：" + reason, "退款说明：" + c.str("explan"));
		// the buyer's node may be edited; the newest node waits for the seller (and for the return waybill)
		refund.optJSONArray("_timelines").put(timeline(create ? "买家申请退款" : "买家修改了退款申请", msgs, 1, false, false));
		refund.optJSONArray("_timelines").put(put(timeline("等待卖家处理", List.of("卖家将尽快处理您的申请"), 2, type == 2, false), "is_edit_apply", false));
		return null;
	}

	static JSONObject refundOf(Call c, MallData.Order o) {
		JSONObject refund = o.refunds.get(line(o, c.num("order_sku_id", 0)).skuId);
		if (refund == null) throw new Fail(40, "没有退款申请");
		return refund;
	}

	static Object refundDetail(Call c) {
		MallData.Order o = order(c, c.num("order_id", 0));
		JSONObject refund = refundOf(c, o);
		JSONObject b = c.data.brands.get(o.groups.get(0).brandId);
		List<JSONObject> timelines = new ArrayList<>();
		JSONArray stored = refund.optJSONArray("_timelines");
		for (int i = stored.length() - 1; i >= 0; i--) {
			JSONObject t = new JSONObject();
			for (String k : MallData.keys(stored.optJSONObject(i))) put(t, k, stored.optJSONObject(i).opt(k));
			put(t, "delivery_list", c.data.seed.optJSONArray("deliveries"));
			if (refund.has("_delivery")) put(t, "delivery", refund.optJSONObject("_delivery"));
			timelines.add(t);
		}
		JSONObject out = page(timelines, c, "timelines");
		for (String k : new String[] {"order_id", "order_sku_id", "status", "status_desc", "refund_type", "money_refund_type", "reason", "explan"}) put(out, k, refund.opt(k));
		put(out, "amount", yuan(refund.optLong("_amount")));
		put(out, "is_cancel", active(refund));
		put(out, "progress_index", refund.optLong("status") + 1);
		put(out, "freight_fee", "0.00");
		put(out, "subsidy_coupon_id", 0L);
		put(out, "refund_ykcoin_amount", 0L);
		put(out, "seller_name", b == null ? "" : b.optString("title"));
		put(out, "seller_phone", "021-00000000");
		put(out, "seller_province", "上海市");
		put(out, "seller_city", "上海市");
		put(out, "seller_area", "浦东新区");
		put(out, "seller_address", "退货仓 1 号");
		put(out, "seller_zip_code", "200120");
		return out;
	}

	static Object refundCancel(Call c) {
		MallData.Order o = order(c, c.num("order_id", 0));
		JSONObject refund = refundOf(c, o);
		if (!active(refund)) throw new Fail(45, "退款不能申请");
		put(refund, "status", 4L);
		put(refund, "status_desc", "退款已取消");
		refund.optJSONArray("_timelines").put(timeline("买家撤销了退款申请", List.of("退款已取消"), 1, false, false));
		if (o.refunds.values().stream().noneMatch(Trade::active) && o.service == null) o.state = o.stateBeforeService;
		return null;
	}

	static Object refundDelivery(Call c) {
		MallData.Order o = order(c, c.num("order_id", 0));
		JSONObject refund = refundOf(c, o);
		if (!active(refund) || refund.optLong("refund_type") != 2) throw new Fail(45, "退款不能申请");
		JSONObject company = null;
		for (JSONObject dv : objects(c.data.seed.optJSONArray("deliveries"))) if (dv.optLong("id") == c.num("delivery_id", 0)) company = dv;
		if (company == null || c.str("delivery_no").trim().isEmpty()) throw new Fail(40, "请填写物流信息");
		put(refund, "_delivery", obj("id", company.optLong("id"), "no", c.str("delivery_no").trim(), "name", company.optString("name"),
				"status", 0L, "status_desc", "已寄出", "list", new JSONArray()));
		put(refund, "status", 2L);
		put(refund, "status_desc", "买家已退货");
		refund.optJSONArray("_timelines").put(timeline("买家已退货", List.of(company.optString("name") + " " + c.str("delivery_no").trim()), 1, true, true));
		return null;
	}

	// ---- addresses ----

	static Object addressSave(Call c) {
		MallData d = c.data;
		MallData.User u = c.user();
		JSONObject body = c.json();
		for (String k : new String[] {"name", "phone", "address"}) {
			if (body.optString(k).trim().isEmpty() || body.optString(k).equals("null")) throw new Fail(40, "请填写完整的收货信息");
		}
		JSONObject a = null;
		long id = body.optLong("id", 0);
		for (JSONObject x : u.addresses) if (id > 0 && x.optLong("id") == id) a = x;
		if (a == null) {
			a = obj("id", d.newId(), "yk_user_id", u.id, "created_time", MallData.now(), "is_default", u.addresses.isEmpty());
			u.addresses.add(a);
		}
		for (String k : new String[] {"name", "phone", "province", "city", "area", "address", "zip_code", "id_card_no", "id_card_front_img_url", "id_card_back_img_url"}) {
			String v = body.optString(k, "");
			put(a, k, v.equals("null") ? "" : v);
		}
		put(a, "mid", body.optLong("mid", 3));
		boolean makeDefault = body.optBoolean("is_default", false) || body.optInt("is_default", 0) > 0;
		if (makeDefault) setDefault(u, a.optLong("id"));
		return a;
	}

	static void setDefault(MallData.User u, long id) {
		for (JSONObject x : u.addresses) put(x, "is_default", x.optLong("id") == id);
	}

	static JSONObject address(MallData.User u, long id) {
		for (JSONObject x : u.addresses) if (x.optLong("id") == id) return x;
		throw new Fail(40, "地址不存在");
	}

	static Object addressRemove(Call c) {
		MallData.User u = c.user();
		JSONObject a = address(u, c.num("address_id", 0));
		u.addresses.remove(a);
		if (a.optBoolean("is_default") && !u.addresses.isEmpty()) setDefault(u, u.addresses.get(0).optLong("id"));
		return null;
	}

	static Object addressSetDefault(Call c) {
		MallData.User u = c.user();
		setDefault(u, address(u, c.num("address_id", 0)).optLong("id"));
		return null;
	}

	// ---- wallet ----

	static Object walletDetail(Call c) {
		MallData.User u = c.user();
		// the whole number: the app checks it as a phone number before asking a code for it
		return obj("yk_user_id", u.id, "money_symbol", "¥", "balance", yuan(u.wallet + u.withdrawing), "available_balance", yuan(u.wallet),
				"withdrawing_balance", yuan(u.withdrawing), "freeze_balance", "0.00", "is_bind_pay_phone", !u.payPhone.isEmpty(),
				"pay_phone", u.payPhone, "is_set_pay_pwd", !u.payPwd.isEmpty());
	}

	static Object withdraw(Call c) {
		MallData.User u = c.user();
		if (u.payPhone.isEmpty() || u.payPwd.isEmpty()) throw new Fail(60, "没有绑定支付手机号");
		if (!u.payPwd.equals(c.str("pwd"))) throw new Fail(52, "密码不正确");
		// a bank card needs its bank; the personal (Alipay) form sends no bank address
		for (String k : new String[] {"bank_account", "bank_account_name"}) if (c.str(k).trim().isEmpty()) throw new Fail(40, "请填写完整的银行卡信息");
		if (!c.str("bank_address").trim().isEmpty() && c.str("bank_name").trim().isEmpty()) throw new Fail(40, "请填写完整的银行卡信息");
		long amount = cents(c.str("amount", "0"));
		if (amount <= 0) throw new Fail(43, "提现金额不正确");
		if (amount > u.wallet) throw new Fail(61, "余额不足");
		// No money is sent to a bank in this stub: the amount only moves from the available
		// balance into withdrawing, and the desc text is a fixed reply.
		c.data.walletChange(u, -amount, "提现到" + c.str("bank_name"));
		u.withdrawing += amount;
		return obj("desc", "提现申请已提交，预计1-3个工作日到账");
	}

	/** type 1 binds a new pay phone (code to the phone given); 2 and 3 verify the bound pay phone. */
	static Object walletCode(Call c) {
		MallData.User u = c.user();
		long type = c.num("type", 1);
		String phone = type == 1 ? c.str("phone") : u.payPhone;
		if (type != 1 && phone.isEmpty()) throw new Fail(60, "没有绑定支付手机号");
		if (phone.isEmpty()) throw new Fail(40, "缺少手机号");
		c.data.issueCode(phone);
		return null;
	}

	static Object checkPayCode(Call c) {
		MallData.User u = c.user();
		if (u.payPhone.isEmpty()) throw new Fail(60, "没有绑定支付手机号");
		c.data.checkCode(u.payPhone, c.str("code"));
		c.data.smsCodes.remove(u.payPhone);
		u.payNonce = Long.toHexString(c.data.newId() * 7919);
		return obj("nonce_str", u.payNonce, "pay_phone_sign", Integer.toHexString((u.payNonce + u.id).hashCode()));
	}

	static boolean verified(Call c, MallData.User u) {
		return !u.payNonce.isEmpty() && u.payNonce.equals(c.str("nonce_str"));
	}

	static Object editPayPhone(Call c) {
		MallData.User u = c.user();
		if (!u.payPhone.isEmpty() && !verified(c, u)) throw new Fail(62, "支付手机号已绑定过");
		String phone = c.str("phone");
		if (phone.isEmpty()) throw new Fail(40, "缺少手机号");
		c.data.checkCode(phone, c.str("code"));
		c.data.smsCodes.remove(phone);
		u.payPhone = phone;
		u.payNonce = "";
		return null;
	}

	static Object editPayPwd(Call c) {
		MallData.User u = c.user();
		if (u.payPhone.isEmpty()) throw new Fail(60, "没有绑定支付手机号");
		if (!u.payPwd.isEmpty() && !verified(c, u)) throw new Fail(24, "请先验证支付手机号");
		if (c.str("new_pwd").isEmpty()) throw new Fail(40, "缺少新密码");
		u.payPwd = c.str("new_pwd");
		u.payNonce = "";
		return null;
	}
}
