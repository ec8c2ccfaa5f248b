/*
 * Represents one coupon record (identifiers, owner, amount and minimum price as strings, status
 * and type codes, validity times) and converts it to and from JSON. Every field carries a
 * has-flag: fromJson raises it when its key parses, and reset clears it. toJson and toString emit
 * only flagged fields. There are no setters, so fromJson is the only method in this class that
 * raises a flag.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Coupon extends YkBase {
	private static final long serialVersionUID = -7430370138096465553L;
	
	/**
	 * couponId maps to the JSON key id, not coupon_id; every other field uses its own snake_case
	 * name.
	 */
	private long couponId;
	private boolean hasCouponId = false;
	private long ykUserId;
	private boolean hasYkUserId = false;
	/**
	 * min_final_price and money are kept as the strings received and written back unchanged, so no
	 * numeric conversion or rounding occurs in this class.
	 */
	private String minFinalPrice;
	private boolean hasMinFinalPrice = false;
	/**
	 * status, objectType and sendType are codes whose meanings are not defined here; they are read
	 * and written as plain longs.
	 */
	private long status;
	private boolean hasStatus = false;
	/**
	 * Time fields are plain longs with 0 as the reset value, passed through without any unit
	 * conversion.
	 */
	private long useTime;
	private boolean hasUseTime = false;
	private long objectId;
	private boolean hasObjectId = false;
	private long orderId;
	private boolean hasOrderId = false;
	private long objectType;
	private boolean hasObjectType = false;
	private long sendType;
	private boolean hasSendType = false;
	private long orderSkuId;
	private boolean hasOrderSkuId = false;
	private String title;
	private boolean hasTitle = false;
	private String couponSn;
	private boolean hasCouponSn = false;
	private long tradeId;
	private boolean hasTradeId = false;
	private long useStartTime;
	private boolean hasUseStartTime = false;
	private String money;
	private boolean hasMoney = false;
	private long useEndTime;
	private boolean hasUseEndTime = false;
	private String useDesc;
	private boolean hasUseDesc = false;
	private long createdTime;
	private boolean hasCreatedTime = false;
	private long couponTypeId;
	private boolean hasCouponTypeId = false;
	
	@Override
	public BaseEntity asBase() {
		return self();
	}

	@Override
	public void reset() {
		// Strings go back to DEFAULT_STRING, numbers to 0, and every flag goes down, so a reset
		// coupon serializes to an empty JSON object.
		couponId = 0L;
		hasCouponId = false;
		ykUserId = 0L;
		hasYkUserId = false;
		minFinalPrice = DEFAULT_STRING;
		hasMinFinalPrice = false;
		status = 0L;
		hasStatus = false;
		useTime = 0L;
		hasUseTime = false;
		objectId = 0L;
		hasObjectId = false;
		orderId = 0L;
		hasOrderId = false;
		objectType = 0L;
		hasObjectType = false;
		sendType = 0L;
		hasSendType = false;
		orderSkuId = 0L;
		hasOrderSkuId = false;
		title = DEFAULT_STRING;
		hasTitle = false;
		couponSn = DEFAULT_STRING;
		hasCouponSn = false;
		tradeId = 0L;
		hasTradeId = false;
		useStartTime = 0L;
		hasUseStartTime = false;
		money = DEFAULT_STRING;
		hasMoney = false;
		useEndTime = 0L;
		hasUseEndTime = false;
		useDesc = DEFAULT_STRING;
		hasUseDesc = false;
		createdTime = 0L;
		hasCreatedTime = false;
		couponTypeId = 0L;
		hasCouponTypeId = false;
	}
	
	public Coupon self() {
		return this;
	}
	
	@Override
	public JSONObject toJson() {

		JSONObject json = new JSONObject();
		// Each put sits in its own try block, so an exception on one field does not stop the rest.
		// Key order in the output follows JSONObject, not this sequence.
		try {
			if(hasCouponId) {
				json.put("id", couponId);
			}
		} catch (JSONException e) {
		}
		try {
			if(hasYkUserId) {
				json.put("yk_user_id", ykUserId);
			}
		} catch (JSONException e) {
		}
		try {
			if(hasMinFinalPrice) {
				json.put("min_final_price", minFinalPrice);
			}
		} catch (JSONException e) {
		}
		try {
			if(hasStatus) {
				json.put("status", status);
			}
		} catch (JSONException e) {
		}
		try {
			if(hasUseTime) {
				json.put("use_time", useTime);
			}
		} catch (JSONException e) {
		}
		try {
			if(hasObjectId) {
				json.put("object_id", objectId);
			}
		} catch (JSONException e) {
		}
		try {
			if(hasOrderId) {
				json.put("order_id", orderId);
			}
		} catch (JSONException e) {
		}
		try {
			if(hasObjectType) {
				json.put("object_type", objectType);
			}
		} catch (JSONException e) {
		}
		try {
			if(hasSendType) {
				json.put("send_type", sendType);
			}
		} catch (JSONException e) {
		}
		try {
			if(hasOrderSkuId) {
				json.put("order_sku_id", orderSkuId);
			}
		} catch (JSONException e) {
		}
		try {
			if(hasTitle) {
				json.put("title", title);
			}
		} catch (JSONException e) {
		}
		try {
			if(hasCouponSn) {
				json.put("coupon_sn", couponSn);
			}
		} catch (JSONException e) {
		}
		try {
			if(hasTradeId) {
				json.put("trade_id", tradeId);
			}
		} catch (JSONException e) {
		}
		try {
			if(hasUseStartTime) {
				json.put("use_start_time", useStartTime);
			}
		} catch (JSONException e) {
		}
		try {
			if(hasMoney) {
				json.put("money", money);
			}
		} catch (JSONException e) {
		}
		try {
			if(hasUseEndTime) {
				json.put("use_end_time", useEndTime);
			}
		} catch (JSONException e) {
		}
		try {
			if(hasUseDesc) {
				json.put("use_desc", useDesc);
			}
		} catch (JSONException e) {
		}
		try {
			if(hasCreatedTime) {
				json.put("created_time", createdTime);
			}
		} catch (JSONException e) {
		}
		try {
			if(hasCouponTypeId) {
				json.put("coupon_type_id", couponTypeId);
			}
		} catch (JSONException e) {
		}

		return json;
	}
	
	@Override
	public void fromJson(JSONObject json, boolean isRoot) {
		// Base fields are read only when this coupon is the root object being parsed.
		if(isRoot) {
			super.parseBase(json);
		}

		// A key that is missing or cannot be read as a long throws, which skips the assignment and
		// leaves the previous value and flag. For example, {"id": 5} on a fresh coupon sets only
		// couponId=5 and hasCouponId, and toJson then returns {"id":5}.
		try {
			couponId = json.getLong("id");
			hasCouponId = true;
		} catch (JSONException e) {
		}
		try {
			ykUserId = json.getLong("yk_user_id");
			hasYkUserId = true;
		} catch (JSONException e) {
		}
		try {
			minFinalPrice = json.getString("min_final_price");
			hasMinFinalPrice = true;
		} catch (JSONException e) {
		}
		try {
			status = json.getLong("status");
			hasStatus = true;
		} catch (JSONException e) {
		}
		try {
			useTime = json.getLong("use_time");
			hasUseTime = true;
		} catch (JSONException e) {
		}
		try {
			objectId = json.getLong("object_id");
			hasObjectId = true;
		} catch (JSONException e) {
		}
		try {
			orderId = json.getLong("order_id");
			hasOrderId = true;
		} catch (JSONException e) {
		}
		try {
			objectType = json.getLong("object_type");
			hasObjectType = true;
		} catch (JSONException e) {
		}
		try {
			sendType = json.getLong("send_type");
			hasSendType = true;
		} catch (JSONException e) {
		}
		try {
			orderSkuId = json.getLong("order_sku_id");
			hasOrderSkuId = true;
		} catch (JSONException e) {
		}
		try {
			title = json.getString("title");
			hasTitle = true;
		} catch (JSONException e) {
		}
		try {
			couponSn = json.getString("coupon_sn");
			hasCouponSn = true;
		} catch (JSONException e) {
		}
		try {
			tradeId = json.getLong("trade_id");
			hasTradeId = true;
		} catch (JSONException e) {
		}
		try {
			useStartTime = json.getLong("use_start_time");
			hasUseStartTime = true;
		} catch (JSONException e) {
		}
		try {
			money = json.getString("money");
			hasMoney = true;
		} catch (JSONException e) {
		}
		try {
			useEndTime = json.getLong("use_end_time");
			hasUseEndTime = true;
		} catch (JSONException e) {
		}
		try {
			useDesc = json.getString("use_desc");
			hasUseDesc = true;
		} catch (JSONException e) {
		}
		try {
			createdTime = json.getLong("created_time");
			hasCreatedTime = true;
		} catch (JSONException e) {
		}
		try {
			couponTypeId = json.getLong("coupon_type_id");
			hasCouponTypeId = true;
		} catch (JSONException e) {
		}

	}

	/**
	 * Getters return the stored value regardless of its flag, so 0 or DEFAULT_STRING can mean
	 * either absent or actually received.
	 */
	public long getStatus() {
		return status;
	}

	public long getObjectType() {
		return objectType;
	}

	public String getMoney() {
		return money;
	}

	public long getUseEndTime() {
		return useEndTime;
	}

	public String getUseDesc() {
		return useDesc;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("=== class Coupon ===\n");
		if(hasCouponId) {
			result.append("id: " + couponId + "\n");
		}
		if(hasYkUserId) {
			result.append("yk_user_id: " + ykUserId + "\n");
		}
		// The extra null check skips a flagged but null string instead of printing the word null.
		if(hasMinFinalPrice) {
			if(minFinalPrice!=null) {
				result.append("min_final_price: " + minFinalPrice + "\n");
			}
		}
		if(hasStatus) {
			result.append("status: " + status + "\n");
		}
		if(hasUseTime) {
			result.append("use_time: " + useTime + "\n");
		}
		if(hasObjectId) {
			result.append("object_id: " + objectId + "\n");
		}
		if(hasOrderId) {
			result.append("order_id: " + orderId + "\n");
		}
		if(hasObjectType) {
			result.append("object_type: " + objectType + "\n");
		}
		if(hasSendType) {
			result.append("send_type: " + sendType + "\n");
		}
		if(hasOrderSkuId) {
			result.append("order_sku_id: " + orderSkuId + "\n");
		}
		if(hasTitle) {
			if(title!=null) {
				result.append("title: " + title + "\n");
			}
		}
		if(hasCouponSn) {
			if(couponSn!=null) {
				result.append("coupon_sn: " + couponSn + "\n");
			}
		}
		if(hasTradeId) {
			result.append("trade_id: " + tradeId + "\n");
		}
		if(hasUseStartTime) {
			result.append("use_start_time: " + useStartTime + "\n");
		}
		if(hasMoney) {
			if(money!=null) {
				result.append("money: " + money + "\n");
			}
		}
		if(hasUseEndTime) {
			result.append("use_end_time: " + useEndTime + "\n");
		}
		if(hasUseDesc) {
			if(useDesc!=null) {
				result.append("use_desc: " + useDesc + "\n");
			}
		}
		if(hasCreatedTime) {
			result.append("created_time: " + createdTime + "\n");
		}
		if(hasCouponTypeId) {
			result.append("coupon_type_id: " + couponTypeId + "\n");
		}
		
		// trim removes the trailing newline after the last printed field.
		return result.toString().trim();
	}
	
	

}
