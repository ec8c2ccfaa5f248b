/*
 * Holds two string values, nonce_str and pay_phone_sign, with set flags that govern JSON output.
 * It adds mergeFrom, which overlays one instance's flagged values onto another. fromJson reads
 * each key independently, toJson writes only flagged keys, and reset clears both values and flags.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletCheck extends YkBase {
    private static final long serialVersionUID = 1771750583838659548L;
    
	private String nonceStr;
	private boolean nonceStrSet = false;
	private String payPhoneSign;
	private boolean payPhoneSignSet = false;
	
	
	@Override
	public BaseEntity asBase() {
		return getSelf();
	}

	@Override
	public void reset() {
		
		nonceStr = DEFAULT_STRING;
		nonceStrSet = false;
		payPhoneSign = DEFAULT_STRING;
		payPhoneSignSet = false;
		
	}

	public WalletCheck getSelf() {
		return this;
	}
	
	
	@Override
	public JSONObject toJson() {
		final JSONObject json = new JSONObject();
        try {if (nonceStrSet) {json.put("nonce_str", nonceStr);} } catch (JSONException e) {}
        try {if (payPhoneSignSet) {json.put("pay_phone_sign", payPhoneSign);} } catch (JSONException e) {}
        return json;
	}
	
	/**
	 * base must be a WalletCheck, or the cast throws ClassCastException. A null base, or this
	 * object itself, returns this unchanged.
	 */
	public WalletCheck mergeFrom(BaseEntity base) {
        if (base == null || this == base) {
            return this;
        }
        final WalletCheck src = (WalletCheck) base;
        
        // Only values flagged as set in src overwrite this object, and an unset src field never
        // clears one here. For example, if src has only nonceStr set, payPhoneSign and its flag
        // stay as they were.
        if (src.nonceStrSet) {
            nonceStr = src.nonceStr;
            nonceStrSet = true;
        }
        if (src.payPhoneSignSet) {
            payPhoneSign = src.payPhoneSign;
            payPhoneSignSet = true;
        }
        
        // Returning this lets merge calls be chained.
        return this;
	}

	@Override
	public void fromJson(JSONObject jsonObj, boolean parseBaseFirst) {
	    if (parseBaseFirst) {
	        super.parseBase(jsonObj);
	    }
	    try {nonceStr = jsonObj.getString("nonce_str"); nonceStrSet = true;} catch (JSONException e) {}
	    try {payPhoneSign = jsonObj.getString("pay_phone_sign"); payPhoneSignSet = true;} catch (JSONException e) {}
	}
	
	public String getNonceStr() {
		return nonceStr;
	}
	
	public String getPayPhoneSign() {
		return payPhoneSign;
	}
	
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("=== class WalletCheck ===\n");
	    if (nonceStrSet && nonceStr != null) {
	        sb.append("nonce_str: " + nonceStr + "\n");
	    }
	    if (payPhoneSignSet && payPhoneSign != null) {
	        sb.append("pay_phone_sign: " + payPhoneSign + "\n");
	    }
		return sb.toString().trim();
	}
}
