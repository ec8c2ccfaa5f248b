/*
 * Holds the Android-side payment parameters that WeChatPay reads from android_request_paras: app
 * id, nonce string, package, merchant number, prepay id, timestamp and signature. All are kept as
 * strings under lowercase JSON keys. reset() clears every has-flag, and fromJson sets one for each
 * key it reads. toJson and toString emit only flagged values.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatPayAndroid extends YkBase {
    private static final long serialVersionUID = 2546664360228568135L;

    // 应用id
    private String appid; private boolean hasAppid = false;
    // 随机串
    private String noncestr; private boolean hasNoncestr = false;
    /**
     * package is a reserved word in Java, so the field is called packageName. It still maps to the
     * JSON key package, and its flag is named hasPackage.
     */
    private String packageName; private boolean hasPackage = false;
    // 商户号
    private String partnerid; private boolean hasPartnerid = false;
    // 预支付交易会话id（prepay_id）
    private String prepayid; private boolean hasPrepayid = false;
    // 时间戳
    private String timestamp; private boolean hasTimestamp = false;
    // 签名
    private String sign; private boolean hasSign = false;
    
    
    @Override
    public BaseEntity asBase() { return self(); }
    
    @Override
    public void reset() {
        appid = DEFAULT_STRING; hasAppid = false;
        noncestr = DEFAULT_STRING; hasNoncestr = false;
        packageName = DEFAULT_STRING; hasPackage = false;
        partnerid = DEFAULT_STRING; hasPartnerid = false;
        prepayid = DEFAULT_STRING; hasPrepayid = false;
        timestamp = DEFAULT_STRING; hasTimestamp = false;
        sign = DEFAULT_STRING; hasSign = false;
    }
    
    public WeChatPayAndroid self() {
        return this;
    }

    /**
     * Writes flagged values under exactly the keys fromJson reads, so parsing and re-serializing
     * keeps the key names and the timestamp as a string. A field never read stays out of the
     * output rather than appearing as its default.
     */
    @Override
    public JSONObject toJson() {
        final JSONObject json = new JSONObject();
        try { if (hasAppid) json.put("appid", appid); } catch (JSONException e) {}
        try { if (hasNoncestr) json.put("noncestr", noncestr); } catch (JSONException e) {}
        try { if (hasPackage) json.put("package", packageName); } catch (JSONException e) {}
        try { if (hasPartnerid) json.put("partnerid", partnerid); } catch (JSONException e) {}
        try { if (hasPrepayid) json.put("prepayid", prepayid); } catch (JSONException e) {}
        try { if (hasTimestamp) json.put("timestamp", timestamp); } catch (JSONException e) {}
        try { if (hasSign) json.put("sign", sign); } catch (JSONException e) {}
        
        return json;
    }
    
    /**
     * Keys are read independently, and reset() is not called here. A missing key leaves its field
     * and flag as they were, so values from an earlier parse survive.
     */
    @Override
    public void fromJson(JSONObject json, boolean isNested) {
        if (isNested) super.parseBase(json);
        
        try {
            appid = json.getString("appid");
            hasAppid = true;
        } catch (JSONException e) {
        }
        
        try {
            noncestr = json.getString("noncestr");
            hasNoncestr = true;
        } catch (JSONException e) {
        }
        
        try {
            packageName = json.getString("package");
            hasPackage = true;
        } catch (JSONException e) {
        }
        
        try {
            partnerid = json.getString("partnerid");
            hasPartnerid = true;
        } catch (JSONException e) {
        }
        
        try {
            prepayid = json.getString("prepayid");
            hasPrepayid = true;
        } catch (JSONException e) {
        }
        
        try {
            timestamp = json.getString("timestamp");
            hasTimestamp = true;
        } catch (JSONException e) {
        }
        
        try {
            sign = json.getString("sign");
            hasSign = true;
        } catch (JSONException e) {
        }
    }
    
    /**
     * Getters ignore the has-flags and return the field as stored, the reset() default included.
     */
    public String getAppid() { return appid; }
    public String getNoncestr() { return noncestr; }
    public String getPackage() { return packageName; }
    public String getPartnerid() { return partnerid; }
    public String getPrepayid() { return prepayid; }
    public String getTimestamp() { return timestamp; }
    public String getSign() { return sign; }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("=== class WeChatPay_Android ===\n"); 
        
        if (hasAppid && appid != null) sb.append("appid: " + appid + "\n");
        if (hasNoncestr && noncestr != null) sb.append("noncestr: " + noncestr + "\n");
        // The label is package$android, not the JSON key package.
        if (hasPackage && packageName != null) sb.append("package$android: " + packageName + "\n");
        if (hasPartnerid && partnerid != null) sb.append("partnerid: " + partnerid + "\n");
        if (hasPrepayid && prepayid != null) sb.append("prepayid: " + prepayid + "\n");
        if (hasTimestamp && timestamp != null) sb.append("timestamp: " + timestamp + "\n");
        if (hasSign && sign != null) sb.append("sign: " + sign + "\n");
        
        return sb.toString().trim();
    }
}
