/*
 * Carries an order record (user, type, status, source, times, trade id, fees, price, status extra,
 * coin, wallet, freight, location and merchant) and converts it to and from JSON with snake_case
 * keys. Every field has a Set flag that fromJson raises only on a successful read. toJson and
 * toString check that flag before emitting, so output holds only the keys that were read. Five
 * fields are nested model objects, parsed through parseObject and serialized through their own
 * toJson, and initNested fills any null ones with new instances. reset restores defaults and
 * clears every flag.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCreate extends YkBase {
	private static final long serialVersionUID = -860490071167053094L;
	
	// properties

	private long ykUserId;
	/**
	 * The long fields start at 0, so the Set flag is the only way to tell a parsed 0 from a value
	 * never read.
	 */
	private boolean ykUserIdSet = false;

	// 订单类型ID
	private long orderType;
	private boolean orderTypeSet = false;

	//订单状态ID
	private long status;
	private boolean statusSet = false;

	//订单来源
	private long orderFrom;
	private boolean orderFromSet = false;

	//截止时间
	private long endTime;
	private boolean endTimeSet = false;

	//订单创建时间
	private long createdTime;
	private boolean createdTimeSet = false;

	// 交易ID
	private long tradeId;
	private boolean tradeIdSet = false;

	// 价格
	private OrderPrice price;
	/**
	 * initNested may fill price with a new instance, but priceSet stays false until fromJson reads
	 * a "price" object.
	 */
	private boolean priceSet = false;

	// 优惠票据费用
	private String couponFee;
	/**
	 * The fee strings are read with getString and written back unchanged; no numeric conversion
	 * happens in this class.
	 */
	private boolean couponFeeSet = false;

	// 订单状态信息
	private OrderStatusExtra statusExtra;
	private boolean statusExtraSet = false;

	//订单支付类型ID
	private long payType;
	private boolean payTypeSet = false;

	//订单状态描述
	private String statusDesc;
	private boolean statusDescSet = false;

	// 支付费用
	private String payFee;
	private boolean payFeeSet = false;

	// 进度索引
	private long progressIndex;
	private boolean progressIndexSet = false;
	
	// YkCoin信息
	private YkCoin ykCoin;
	private boolean ykCoinSet = false;
	
	// 钱包信息
	private YkWallet wallet;
	private boolean walletSet = false;
	
	// 结算状态
	private long settlementStatus;
	private boolean settlementStatusSet = false;
	
	// 城市
	private String city;
	private boolean citySet = false;
	
	// ip
	private String ip;
	private boolean ipSet = false;
	
	// 运费
	private OrderFreight freight;
	private boolean freightSet = false;
	
	// province
	private String province;
	private boolean provinceSet = false;
	
	// 商家id
	private long merchantId;
	private boolean merchantIdSet = false;
	
	public OrderCreate() {
	}
	
	@Override
	public BaseEntity asBase() {
		return initNested();
	}

	@Override
	public void reset() {
		ykUserId = 0L;
		ykUserIdSet = false;
		orderType = 0L;
		orderTypeSet = false;
		status = 0L;
		statusSet = false;
		orderFrom = 0L;
		orderFromSet = false;
		endTime = 0L;
		endTimeSet = false;
		createdTime = 0L;
		createdTimeSet = false;
		tradeId = 0L;
		tradeIdSet = false;
		price = null;
		priceSet = false;
		couponFee = DEFAULT_STRING;
		couponFeeSet = false;
		statusExtra = null;
		statusExtraSet = false;
		payType = 0L;
		payTypeSet = false;
		statusDesc = DEFAULT_STRING;
		statusDescSet = false;
		payFee = DEFAULT_STRING;
		payFeeSet = false;
		progressIndex = 0L;
		progressIndexSet = false;
		ykCoin = null;
		ykCoinSet = false;
		wallet = null;
		walletSet = false;
		settlementStatus = 0L;
		settlementStatusSet = false;
		city = DEFAULT_STRING;
		citySet = false;
		ip = DEFAULT_STRING;
		ipSet = false;
		freight = null;
		freightSet = false;
		province = DEFAULT_STRING;
		provinceSet = false;
		merchantId = 0L;
		merchantIdSet = false;
	}

	/**
	 * Each nested slot gets a new instance when null. Its preparation call then runs whether the
	 * instance is new or existing: self() for price, statusExtra and ykCoin, builder() for wallet,
	 * and initNested() for freight. No Set flag is touched, so toJson still skips these objects
	 * until fromJson marks them.
	 */
	public OrderCreate initNested() {
		if ( price == null ) {
			price = new OrderPrice();
			price.self();
		}else price.self();
		if ( statusExtra == null ) {
			statusExtra = new OrderStatusExtra();
			statusExtra.self();
		}else statusExtra.self();
		if ( ykCoin == null ) {
			ykCoin = new YkCoin();
			ykCoin.self();
		}else ykCoin.self();
		if ( wallet == null ) {
			wallet = new YkWallet();
			wallet.builder();
		}else wallet.builder();
		if ( freight == null ) {
			freight = new OrderFreight();
			freight.initNested();
		}else freight.initNested();
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			if ( ykUserIdSet ) {
				json.put("yk_user_id", ykUserId);
			}
		} catch ( JSONException e ) {}
		try {
			if ( orderTypeSet ) {
				json.put("order_type", orderType);
			}
		} catch ( JSONException e ) {}
		try {
			if ( statusSet ) {
				json.put("status", status);
			}
		} catch ( JSONException e ) {}
		try {
			if ( orderFromSet ) {
				json.put("order_from", orderFrom);
			}
		} catch ( JSONException e ) {}
		try {
			if ( endTimeSet ) {
				json.put("end_time", endTime);
			}
		} catch ( JSONException e ) {}
		try {
			if ( createdTimeSet ) {
				json.put("created_time", createdTime);
			}
		} catch ( JSONException e ) {}
		try {
			if ( tradeIdSet ) {
				json.put("trade_id", tradeId);
			}
		} catch ( JSONException e ) {}
		try {
			// A nested value is written only when its flag is true and the object is non-null. Its
			// own toJson decides which inner keys appear.
			if ( priceSet ) {
				if ( price != null )
					json.put("price", price.toJson());
			}
		} catch ( JSONException e ) {}
		try {
			if ( couponFeeSet ) {
				json.put("coupon_fee", couponFee);
			}
		} catch ( JSONException e ) {}
		try {
			if ( statusExtraSet ) {
				if ( statusExtra != null )
					json.put("status_extra", statusExtra.toJson());
			}
		} catch ( JSONException e ) {}
		try {
			if ( payTypeSet ) {
				json.put("pay_type", payType);
			}
		} catch ( JSONException e ) {}
		try {
			if ( statusDescSet ) {
				json.put("status_desc", statusDesc);
			}
		} catch ( JSONException e ) {}
		try {
			if ( payFeeSet ) {
				json.put("pay_fee", payFee);
			}
		} catch ( JSONException e ) {}
		try {
			if ( progressIndexSet ) {
				json.put("progress_index", progressIndex);
			}
		} catch ( JSONException e ) {}
		try {
			if ( ykCoinSet ) {
				if ( ykCoin != null )
					json.put("ykcoin", ykCoin.toJson());
			}
		} catch ( JSONException e ) {}
		try {
			if ( walletSet ) {
				if ( wallet != null )
					json.put("wallet", wallet.toJson());
			}
		} catch ( JSONException e ) {}
		try {
			if ( settlementStatusSet ) {
				json.put("settlement_status", settlementStatus);
			}
		} catch ( JSONException e ) {}
		try {
			if ( citySet ) {
					json.put("city", city);
			}
		} catch ( JSONException e ) {}
		try {
			if ( ipSet ) {
				json.put("ip", ip);
			}
		} catch ( JSONException e ) {}
		try {
			if ( freightSet ) {
				if ( freight != null )
					json.put("freight", freight.toJson());
			}
		} catch ( JSONException e ) {}
		try {
			if ( provinceSet ) {
				json.put("province", province);
			}
		} catch ( JSONException e ) {}
		try {
			if ( merchantIdSet ) {
				json.put("merchant_id", merchantId);
			}
		} catch ( JSONException e ) {}
		return json;
	}

	@Override
	public void fromJson(JSONObject json, boolean nested) {
		// parseBase runs only when nested is true. The keys below are read whether or not it runs.
		if ( nested ) {
			super.parseBase(json);
		}
		// Each key has its own try block, so one missing or mistyped key does not stop the rest. A
		// key that fails keeps the value and flag it already had, since nothing here clears
		// earlier state; call reset first for a fresh parse.
		try {
			ykUserId = json.getLong("yk_user_id");
			ykUserIdSet = true;
		} catch ( JSONException e ) {}
		try {
			orderType = json.getLong("order_type");
			orderTypeSet = true;
		} catch ( JSONException e ) {}
		try {
			status = json.getLong("status");
			statusSet = true;
		} catch ( JSONException e ) {}
		try {
			orderFrom = json.getLong("order_from");
			orderFromSet = true;
		} catch ( JSONException e ) {}
		try {
			endTime = json.getLong("end_time");
			endTimeSet = true;
		} catch ( JSONException e ) {}
		try {
			createdTime = json.getLong("created_time");
			createdTimeSet = true;
		} catch ( JSONException e ) {}
		try {
			tradeId = json.getLong("trade_id");
			tradeIdSet = true;
		} catch ( JSONException e ) {}
		try {
			// parseObject receives both the caller's nested argument and this object's isNested().
			// getJSONObject throws before parseObject runs when "price" is absent or not an
			// object, so priceSet stays false in that case.
			price = parseObject(json.getJSONObject("price"), OrderPrice.class, nested, isNested());
			priceSet = true;
		} catch ( JSONException e ) {}
		try {
			couponFee = json.getString("coupon_fee");
			couponFeeSet = true;
		} catch ( JSONException e ) {}
		try {
			statusExtra = parseObject(json.getJSONObject("status_extra"), OrderStatusExtra.class, nested, isNested());
			statusExtraSet = true;
		} catch ( JSONException e ) {}
		try {
			payType = json.getLong("pay_type");
			payTypeSet = true;
		} catch ( JSONException e ) {}
		try {
			statusDesc = json.getString("status_desc");
			statusDescSet = true;
		} catch ( JSONException e ) {}
		try {
			payFee = json.getString("pay_fee");
			payFeeSet = true;
		} catch ( JSONException e ) {}
		try {
			progressIndex = json.getLong("progress_index");
			progressIndexSet = true;
		} catch ( JSONException e ) {}
		try {
			ykCoin = parseObject(json.getJSONObject("ykcoin"), YkCoin.class, nested, isNested());
			ykCoinSet = true;
		} catch ( JSONException e ) {}
		try {
			// wallet is parsed the same way as price, from the "wallet" key.
			wallet = parseObject(json.getJSONObject("wallet"), YkWallet.class, nested, isNested());
			walletSet = true;
		} catch ( JSONException e ) {}
		try {
			settlementStatus = json.getLong("settlement_status");
			settlementStatusSet = true;
		} catch ( JSONException e ) {}
		try {
			city= json.getString("city");
			citySet = true;
		} catch ( JSONException e ) {}
		try {
			ip = json.getString("ip");
			ipSet = true;
		} catch ( JSONException e ) {}
		try {
			freight = parseObject(json.getJSONObject("freight"), OrderFreight.class, nested, isNested());
			freightSet = true;
		} catch ( JSONException e ) {}
		try {
			province = json.getString("province");
			provinceSet = true;
		} catch ( JSONException e ) {}
		try {
			merchantId = json.getLong("merchant_id");
			merchantIdSet = true;
		} catch ( JSONException e ) {}
	}
	
	/**
	 * tradeIdSet is private with no getter here, so a returned 0 may be a parsed 0 or a value
	 * never read.
	 */
	public long getTradeId() {
		return tradeId;
	}

	/**
	 * May be null after reset, or an instance with no parsed values after initNested alone.
	 */
	public OrderPrice getPrice() {
		return price;
	}


	@Override
	public String toString() {
		StringBuilder sbuilder = new StringBuilder();
		sbuilder.append("=== class OrderCreate ===\n");
		if ( ykUserIdSet ) {
			sbuilder.append("yk_user_id: " + ykUserId + "\n");
		}
		if ( orderTypeSet ) {
			sbuilder.append("order_type: " + orderType + "\n");
		}
		if ( statusSet ) {
			sbuilder.append("status: " + status + "\n");
		}
		if ( orderFromSet ) {
			sbuilder.append("order_from: " + orderFrom + "\n");
		}
		if ( endTimeSet ) {
			sbuilder.append("end_time: " + endTime + "\n");
		}
		if ( createdTimeSet ) {
			sbuilder.append("created_time: " + createdTime + "\n");
		}
		if ( tradeIdSet ) {
			sbuilder.append("trade_id: " + tradeId + "\n");
		}
		// Each nested object prints its full toString between begin and end marker lines, and only
		// when it is both flagged and non-null.
		if ( price != null && priceSet ) {
			sbuilder.append("--- the class OrderPrice begin ---\n");
			sbuilder.append(price.toString() + "\n");
			sbuilder.append("--- the class OrderPrice end -----\n");
		}
		if ( couponFeeSet ) {
			if ( couponFee != null )
				sbuilder.append("coupon_fee: " + couponFee + "\n");
		}
		if ( statusExtra != null && statusExtraSet ) {
			sbuilder.append("--- the class MyOrderStatusExtra begin ---\n");
			sbuilder.append(statusExtra.toString() + "\n");
			sbuilder.append("--- the class MyOrderStatusExtra end -----\n");
		}
		if ( payTypeSet ) {
			sbuilder.append("pay_type: " + payType + "\n");
		}
		if ( statusDescSet ) {
			if ( statusDesc != null )
				sbuilder.append("status_desc: " + statusDesc + "\n");
		}
		if ( payFeeSet ) {
			if ( payFee != null )
				sbuilder.append("pay_fee: " + payFee + "\n");
		}
		if ( progressIndexSet ) {
			sbuilder.append("progress_index: " + progressIndex + "\n");
		}
		if ( ykCoin != null && ykCoinSet ) {
			sbuilder.append("--- the class YkCoin begin ---\n");
			sbuilder.append(ykCoin.toString() + "\n");
			sbuilder.append("--- the class YkCoin end -----\n");
		}
		if ( wallet != null && walletSet ) {
			sbuilder.append("--- the class YkWallet begin ---\n");
			sbuilder.append(wallet.toString() + "\n");
			sbuilder.append("--- the class YkWallet end -----\n");
		}
		if ( settlementStatusSet ) {
			 sbuilder.append("settlement_status: " + settlementStatus + "\n");
		}
		if ( citySet ) {
				if ( city != null )
					sbuilder.append("city: " + city + "\n");
		}
		if ( ipSet ) {
				if ( ip != null )
					sbuilder.append("ip: " + ip + "\n");
		}
		if ( freight != null && freightSet ) {
			sbuilder.append("--- the class OrderFreight begin ---\n");
			sbuilder.append(freight.toString() + "\n");
			sbuilder.append("--- the class OrderFreight end -----\n");
		}
		if ( provinceSet ) {
				if ( province != null )
					sbuilder.append("province: " + province + "\n");
		}
		if ( merchantIdSet ) {
			sbuilder.append("merchant_id: " + merchantId + "\n");
		}
		// trim removes the trailing newline left by the last appended line.
		return sbuilder.toString().trim();
	}
}
