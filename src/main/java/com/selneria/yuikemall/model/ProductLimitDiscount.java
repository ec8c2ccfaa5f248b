/*
 * Holds a product's limited-time discount: price, saving and rate values kept as strings, a
 * currency symbol, a tip message, and start and end times as longs. Each field has a has-flag;
 * fromJson raises it only when the key reads, toJson and toString write only flagged fields, and
 * reset restores defaults with every flag down. The class has no setters, so flags rise only
 * through fromJson, and asBase just returns the instance through self.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @name ProductLimitDiscount
 * 
 * @description
 * 商品限时打折信息
 * 
 */
public class ProductLimitDiscount extends YkBase {
	private static final long serialVersionUID = 6036787454028773599L;

	public ProductLimitDiscount() {
	}
	@Override
	public BaseEntity asBase() {
		return self();
	}
	@Override
	public void reset() {
		economizeMoneyRate = YkBase.DEFAULT_STRING;
		hasEconomizeMoneyRate = false;
		// moneySymbol resets to "¥" rather than DEFAULT_STRING, yet with its flag lowered, so
		// getMoneySymbol returns "¥" while toJson omits money_symbol until one is parsed.
		moneySymbol = "¥";
		hasMoneySymbol = false;
		taobaoSellingPrice = YkBase.DEFAULT_STRING;
		hasTaobaoSellingPrice = false;
		// Times reset to 0 with flags down; the class exposes no flag getter, so callers of
		// getEndTime or getStartTime can't tell 0 from an unset time.
		endTime = 0l;
		hasEndTime = false;
		tipMsg = YkBase.DEFAULT_STRING;
		hasTipMsg = false;
		startTime = 0l;
		hasStartTime = false;
		economizeMoney = YkBase.DEFAULT_STRING;
		hasEconomizeMoney = false;
		discount = YkBase.DEFAULT_STRING;
		hasDiscount = false;
	}
	
	/**
	 * 转换成ProductLimitDiscount的自身
	 * */
	public ProductLimitDiscount self() {
		return this;
	}
	@Override
	public JSONObject toJson() {
		// Since only fromJson raises flags, a newly built or reset instance serialises to an empty
		// object, and one parsed from JSON writes back just the keys that were read.
		JSONObject __json_object = new JSONObject();
		try { if (hasEconomizeMoneyRate) __json_object.put("economize_money_rate", economizeMoneyRate); } catch (JSONException e) {}
		try { if (hasMoneySymbol) __json_object.put("money_symbol", moneySymbol); } catch (JSONException e) {}
		try { if (hasTaobaoSellingPrice) __json_object.put("taobao_selling_price", taobaoSellingPrice); } catch (JSONException e) {}
		try { if (hasEndTime) __json_object.put("end_time", endTime); } catch (JSONException e) {}
		try { if (hasTipMsg) __json_object.put("tip_msg", tipMsg); } catch (JSONException e) {}
		try { if (hasStartTime) __json_object.put("start_time", startTime); } catch (JSONException e) {}
		try { if (hasEconomizeMoney) __json_object.put("economize_money", economizeMoney); } catch (JSONException e) {}
		try { if (hasDiscount) __json_object.put("discount", discount); } catch (JSONException e) {}
		return __json_object;
	}
	@Override
	public void fromJson(JSONObject __json_object, boolean __nested) {
		// When __nested is true the inherited fields are parsed first from the same object.
		if (__nested) { super.parseBase(__json_object); }
		// A key that is missing or can't be read as the requested type throws JSONException, which
		// is swallowed, so that field keeps its old value and flag while the later keys are still
		// tried.
		try { economizeMoneyRate = __json_object.getString("economize_money_rate"); hasEconomizeMoneyRate = true; } catch (JSONException e) {}
		try { moneySymbol = __json_object.getString("money_symbol"); hasMoneySymbol = true; } catch (JSONException e) {}
		try { taobaoSellingPrice = __json_object.getString("taobao_selling_price"); hasTaobaoSellingPrice = true; } catch (JSONException e) {}
		// end_time and start_time go through getLong, so they must hold numbers, unlike the money
		// fields, which are read as strings.
		try { endTime = __json_object.getLong("end_time"); hasEndTime = true; } catch (JSONException e) {}
		try { tipMsg = __json_object.getString("tip_msg"); hasTipMsg = true; } catch (JSONException e) {}
		try { startTime = __json_object.getLong("start_time"); hasStartTime = true; } catch (JSONException e) {}
		try { economizeMoney = __json_object.getString("economize_money"); hasEconomizeMoney = true; } catch (JSONException e) {}
		try { discount = __json_object.getString("discount"); hasDiscount = true; } catch (JSONException e) {}
	}

	/**
	 * 获取降价比 / economize_money_rate / String
	 * */
	public String getEconomizeMoneyRate() {
		return economizeMoneyRate;
	}

	/**
	 * 获取货币符号 / money_symbol / String
	 * */
	public String getMoneySymbol() {
		return moneySymbol;
	}

	/**
	 * 获取折后价 / taobao_selling_price / String
	 * */
	public String getTaobaoSellingPrice() {
		return taobaoSellingPrice;
	}

	/**
	 * 获取结束时间 / end_time / long
	 * */
	public long getEndTime() {
		return endTime;
	}

	/**
	 * 获取打折说明 / tip_msg / String
	 * */
	public String getTipMsg() {
		return tipMsg;
	}

	/**
	 * 获取开始时间 / start_time / long
	 * */
	public long getStartTime() {
		return startTime;
	}

	/**
	 * 获取可降价钱 / economize_money / String
	 * */
	public String getEconomizeMoney() {
		return economizeMoney;
	}

	/**
	 * 获取可打几折 / discount / String
	 * */
	public String getDiscount() {
		return discount;
	}

	
	private boolean hasEconomizeMoneyRate;
	/**
	 * 保存折扣率
	 * */
	private String economizeMoneyRate;; /* economize_money_rate */
	private boolean hasMoneySymbol;
	/**
	 * 保存货币符号
	 * */
	private String moneySymbol;; /* money_symbol */
	private boolean hasTaobaoSellingPrice;
	/**
	 * 保存打折后的价格
	 * */
	private String taobaoSellingPrice;; /* taobao_selling_price */
	private boolean hasEndTime;
	/**
	 * 保存限时打折结束时间
	 * */
	private long endTime; /* end_time */
	private boolean hasTipMsg;
	/**
	 * 保存限时打折提示文字
	 * */
	private String tipMsg;; /* tip_msg */
	private boolean hasStartTime;
	/**
	 * 保存限时打折开始时间
	 * */
	private long startTime; /* start_time */
	private boolean hasEconomizeMoney;
	/**
	 * 保存可降价钱
	 * */
	private String economizeMoney;; /* economize_money */
	private boolean hasDiscount;
	/**
	 * 保存可打几折
	 * */
	private String discount;; /* discount */

	@Override
	public String toString() {
		// Strings print only when non-null and flagged, longs whenever flagged; trim removes the
		// final newline.
		StringBuilder s = new StringBuilder();
		s.append("=== class ProductLimitDiscount ===\n");
		if (economizeMoneyRate != null && hasEconomizeMoneyRate) s.append("economize_money_rate: " + economizeMoneyRate + "\n");
		if (moneySymbol != null && hasMoneySymbol) s.append("money_symbol: " + moneySymbol + "\n");
		if (taobaoSellingPrice != null && hasTaobaoSellingPrice) s.append("taobao_selling_price: " + taobaoSellingPrice + "\n");
		if (hasEndTime) s.append("end_time: " + endTime + "\n");
		if (tipMsg != null && hasTipMsg) s.append("tip_msg: " + tipMsg + "\n");
		if (hasStartTime) s.append("start_time: " + startTime + "\n");
		if (economizeMoney != null && hasEconomizeMoney) s.append("economize_money: " + economizeMoney + "\n");
		if (discount != null && hasDiscount) s.append("discount: " + discount + "\n");
		return s.toString().trim();
	}
	// ProductLimitDiscount
}
