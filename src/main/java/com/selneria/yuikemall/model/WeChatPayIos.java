/*
 * Holds the iOS-side payment parameters that WeChatPay reads from ios_request_paras: nonce,
 * package, partner id, prepay id, timestamp and signature. All are strings under camelCase JSON
 * keys. Unlike WeChatPayAndroid, it has no app id and uses keys such as nonceStr and partnerId.
 * Has-flags set by fromJson and cleared by reset() decide what toJson and toString emit; the class
 * has no getters of its own.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatPayIos extends YkBase {
    private static final long serialVersionUID = -765646445324088701L;

    private String nonceStr; private boolean hasNonceStr = false;
    /**
     * package is a Java keyword, so the field is packageName while the JSON key stays package.
     */
    private String packageName; private boolean hasPackage = false;
    private String partnerId; private boolean hasPartnerId = false;
    private String prepayId; private boolean hasPrepayId = false;
    private String timeStamp; private boolean hasTimeStamp = false;
    private String sign; private boolean hasSign = false;
    
    
    @Override
    public BaseEntity asBase() {
        return self();
    }
    
    @Override
    public void reset() {
        nonceStr = DEFAULT_STRING; hasNonceStr = false;
        packageName = DEFAULT_STRING; hasPackage = false;
        partnerId = DEFAULT_STRING; hasPartnerId = false;
        prepayId = DEFAULT_STRING; hasPrepayId = false;
        timeStamp = DEFAULT_STRING; hasTimeStamp = false;
        sign = DEFAULT_STRING; hasSign = false;
    }
    
    public WeChatPayIos self() {
        return this;
    }
    
    /**
     * Uses the same key spellings as fromJson (nonceStr, timeStamp, partnerId). If one of them
     * changes on only one side, that value drops out of a parse and re-serialize round trip.
     */
    @Override
    public JSONObject toJson() {
        final JSONObject json = new JSONObject();
        try { if (hasNonceStr) json.put("nonceStr", nonceStr); } catch (JSONException e) {}
        try { if (hasPackage) json.put("package", packageName); } catch (JSONException e) {}
        try { if (hasPartnerId) json.put("partnerId", partnerId); } catch (JSONException e) {}
        try { if (hasPrepayId) json.put("prepayId", prepayId); } catch (JSONException e) {}
        try { if (hasTimeStamp) json.put("timeStamp", timeStamp); } catch (JSONException e) {}
        try { if (hasSign) json.put("sign", sign); } catch (JSONException e) {}
        
        return json;
    }
    
    /**
     * Each key is tried separately. A missing or unreadable key keeps the earlier value and flag,
     * and no reset happens first.
     */
    @Override
    public void fromJson(JSONObject json, boolean isNested) {
        if (isNested) super.parseBase(json);
        
        try {
            nonceStr = json.getString("nonceStr");
            hasNonceStr = true;
        } catch (JSONException e) {
        }
        
        try {
            packageName = json.getString("package");
            hasPackage = true;
        } catch (JSONException e) {
        }
        
        try {
            partnerId = json.getString("partnerId");
            hasPartnerId = true;
        } catch (JSONException e) {
        }
        
        try {
            prepayId = json.getString("prepayId");
            hasPrepayId = true;
        } catch (JSONException e) {
        }
        
        try {
            timeStamp = json.getString("timeStamp");
            hasTimeStamp = true;
        } catch (JSONException e) {
        }
        
        try {
            sign = json.getString("sign");
            hasSign = true;
        } catch (JSONException e) {
        }
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("=== class WeChatPay_iOS ===\n"); 
        
        if (hasNonceStr && nonceStr != null) sb.append("nonceStr: " + nonceStr + "\n");
        // The label is package$ios, so in WeChatPay's combined output this line differs from the
        // Android package$android line.
        if (hasPackage && packageName != null) sb.append("package$ios: " + packageName + "\n");
        if (hasPartnerId && partnerId != null) sb.append("partnerId: " + partnerId + "\n");
        if (hasPrepayId && prepayId != null) sb.append("prepayId: " + prepayId + "\n");
        if (hasTimeStamp && timeStamp != null) sb.append("timeStamp: " + timeStamp + "\n");
        if (hasSign && sign != null) sb.append("sign: " + sign + "\n");
        
        return sb.toString().trim();
    }
}
