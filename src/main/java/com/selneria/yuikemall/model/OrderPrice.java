/*
 * Holds the price breakdown of an order as ten string amounts and two long values, each paired
 * with a flag recording whether it was set. fromJson fills a field and raises its flag for every
 * key it can read, toJson writes back only flagged fields, and toString prints only flagged
 * values, so the flags rather than the values decide what an instance carries. reset() restores
 * defaults and drops every flag; fromJson does not call it, so parsing into a used instance keeps
 * the values whose keys are absent.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPrice extends YkBase {
    private static final long serialVersionUID = 6485352407303446332L;

    @Override
    public BaseEntity asBase(){
        return self();
    }
    
    @Override
    public void reset(){
		oldPrice = DEFAULT_STRING;
		hasOldPrice = false;
		cutPrice = DEFAULT_STRING;
		hasCutPrice = false;
		finalPrice = DEFAULT_STRING;
		hasFinalPrice = false;
		finalPriceRaw = DEFAULT_STRING;
		hasFinalPriceRaw = false;
		couponFee = DEFAULT_STRING;
		hasCouponFee = false;
		extraFee = DEFAULT_STRING;
		hasExtraFee = false;
		payFeeRaw = DEFAULT_STRING;
		hasPayFeeRaw = false;
		extraValue = 0;
		hasExtraValue = false;
		walletFee = DEFAULT_STRING;
		hasWalletFee = false;
		extraPrice = DEFAULT_STRING;
		hasExtraPrice = false;
		freightFee = DEFAULT_STRING;
		hasFreightFee = false;
		integral = 0;
		hasIntegral = false;
    }
	
	/**
	 * Returns this with its concrete type, so asBase() and other callers get the same object typed
	 * as OrderPrice.
	 */
	public OrderPrice self(){
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject json;
        json = new JSONObject();
        try { if(hasOldPrice) json.put("old_price", oldPrice); } catch(JSONException e) { }
        try { if(hasCutPrice) json.put("cut_price", cutPrice); } catch(JSONException e) { }
        try { if(hasFinalPrice) json.put("final_price", finalPrice); } catch(JSONException e) { }
        try { if(hasFinalPriceRaw) json.put("final_price_raw", finalPriceRaw); } catch(JSONException e) { }
        try { if(hasCouponFee) json.put("coupon_fee", couponFee); } catch(JSONException e) { }
        try { if(hasExtraFee) json.put("", extraFee); } catch(JSONException e) { }
        try { if(hasPayFeeRaw) json.put("pay_fee_raw", payFeeRaw); } catch(JSONException e) { }
        try { if(hasExtraValue) json.put("", extraValue); } catch(JSONException e) { }
        try { if(hasWalletFee) json.put("wallet_fee", walletFee); } catch(JSONException e) { }
        try { if(hasExtraPrice) json.put("", extraPrice); } catch(JSONException e) { }
        try { if(hasFreightFee) json.put("freight_fee", freightFee); } catch(JSONException e) { }
        try { if(hasIntegral) json.put("integral", integral); } catch(JSONException e) { }
        return json;
    }
    
    @Override
    public void fromJson(JSONObject json, boolean updateScope) {
        if(updateScope){
            super.parseBase(json);
        }
        try { oldPrice = json.getString("old_price"); hasOldPrice = true; } catch(JSONException e) { }
        try { cutPrice = json.getString("cut_price"); hasCutPrice = true; } catch(JSONException e) { }
        try { finalPrice = json.getString("final_price"); hasFinalPrice = true; } catch(JSONException e) { }
        try { finalPriceRaw = json.getString("final_price_raw"); hasFinalPriceRaw = true; } catch(JSONException e) { }
        try { couponFee = json.getString("coupon_fee"); hasCouponFee = true; } catch(JSONException e) { }
        try { extraFee = json.getString(""); hasExtraFee = true; } catch(JSONException e) { }
        try { payFeeRaw = json.getString("pay_fee_raw"); hasPayFeeRaw = true; } catch(JSONException e) { }
        try { extraValue = json.getLong(""); hasExtraValue = true; } catch(JSONException e) { }
        try { walletFee = json.getString("wallet_fee"); hasWalletFee = true; } catch(JSONException e) { }
        try { extraPrice = json.getString(""); hasExtraPrice = true; } catch(JSONException e) { }
        try { freightFee = json.getString("freight_fee"); hasFreightFee = true; } catch(JSONException e) { }
        try { integral = json.getLong("integral"); hasIntegral = true; } catch(JSONException e) { }
    }
    /**
     * Each has-flag records whether its neighbouring value came from JSON or a setter; the getters
     * below return the value regardless of the flag.
     */
    private boolean hasOldPrice = false;
	private String oldPrice;
    private boolean hasCutPrice = false;
	private String cutPrice;
    private boolean hasFinalPrice = false;
	private String finalPrice;
    private boolean hasFinalPriceRaw = false;
	private String finalPriceRaw;
    private boolean hasCouponFee = false;
	private String couponFee;
    private boolean hasExtraFee = false;
	private String extraFee;
    private boolean hasPayFeeRaw = false;
	private String payFeeRaw;
    private boolean hasExtraValue = false;
	private long extraValue;
    private boolean hasWalletFee = false;
	private String walletFee;
    private boolean hasExtraPrice = false;
	private String extraPrice;
    private boolean hasFreightFee = false;
	private String freightFee;
    private boolean hasIntegral = false;
	private long integral;
    
    /**
	 * @return String cut_price
	 */
	public String getCutPrice(){
		return this.cutPrice;
	}
	
    
    /**
	 * 最终价格
	 * @return String final_price
	 */
	public String getFinalPrice(){
		return this.finalPrice;
	}
	/**
	 *
	 * 设置  final_price
	 * @param String finalPrice
	 */
	public void setFinalPrice(String finalPrice){
	   // Raising the flag makes a non-null value appear in toJson() and toString(), just as a
	   // parsed final_price would.
	   this.hasFinalPrice = true;
       this.finalPrice = finalPrice;
    }
	
    
    /**
	 * 最终价格（原始数据）
	 * @return String final_price_raw
	 */
	public String getFinalPriceRaw(){
		return this.finalPriceRaw;
	}
	/**
	 *
	 * 设置  final_price_raw
	 * @param String finalPriceRaw
	 */
	public void setFinalPriceRaw(String finalPriceRaw){
	   // Like setFinalPrice, this marks the raw price as set so it is serialized.
	   this.hasFinalPriceRaw = true;
       this.finalPriceRaw = finalPriceRaw;
    }
	
    
	public String getExtraFee(){
		return this.extraFee;
	}
        
    
    /**
	 * 原始支付总额
	 * @return String pay_fee_raw
	 */
	public String getPayFeeRaw(){
		return this.payFeeRaw;
	}
    
    
	@Override
	public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append("=== class OrderPrice ===\n");
        if(hasOldPrice && oldPrice != null){
            sb.append("old_price: " + oldPrice + "\n");
        }
        if(hasCutPrice && cutPrice != null){
            sb.append("cut_price: " + cutPrice + "\n");
        }
        if(hasFinalPrice && finalPrice != null){
            sb.append("final_price: " + finalPrice + "\n");
        }
        if(hasFinalPriceRaw && finalPriceRaw != null){
            sb.append("final_price_raw: " + finalPriceRaw + "\n");
        }
        if(hasCouponFee && couponFee != null){
            sb.append("coupon_fee: " + couponFee + "\n");
        }
        if(hasExtraFee && extraFee != null){
            sb.append("" + extraFee + "\n");
        }
        if(hasPayFeeRaw && payFeeRaw != null){
            sb.append("pay_fee_raw: " + payFeeRaw + "\n");
        }
        if(hasExtraValue){
            sb.append("" + extraValue + "\n");
        }
        if(hasWalletFee && walletFee != null){
            sb.append("wallet_fee: " + walletFee + "\n");
        }
        if(hasExtraPrice && extraPrice != null){
            sb.append("" + extraPrice + "\n");
        }
        if(hasFreightFee && freightFee != null){
            sb.append("freight_fee: " + freightFee + "\n");
        }
        // The long fields have no null state, so only their flag is checked.
        if(hasIntegral){
            sb.append("integral: " + integral + "\n");
        }
        return sb.toString().trim();
	}
}
