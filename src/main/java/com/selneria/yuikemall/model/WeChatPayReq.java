/*
 * Holds one payment request: app id, partner id, prepay id, nonce, timestamp, package value,
 * signature, extra data and a numeric mid. It can be filled by setters or from camelCase JSON, and
 * turned back into JSON or text. reset() clears all nine has-flags, while each setter and each
 * successful fromJson read sets one. toJson and toString output only flagged fields. There are
 * setters but no getters, so toJson() and toString() are the ways its values come back out.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatPayReq extends YkBase {
    private static final long serialVersionUID = -3083517534441655324L;

    private String appId; private boolean hasAppId = false;
    private String partnerId; private boolean hasPartnerId = false;
    private String prepayId; private boolean hasPrepayId = false;
    private String nonceStr; private boolean hasNonceStr = false;
    private String timeStamp; private boolean hasTimeStamp = false;
    private String packageValue; private boolean hasPackageValue = false;
    private String sign; private boolean hasSign = false;
    private String extData; private boolean hasExtData = false;
    /**
     * mid is a primitive long and never null, so only its flag tells whether it was set; the 0
     * left by reset() is not written out.
     */
    private long mid; private boolean hasMid = false;

    
    @Override
    public BaseEntity asBase() { return self(); }
    
    @Override
    public void reset() {
        appId = DEFAULT_STRING; hasAppId = false;
        partnerId = DEFAULT_STRING; hasPartnerId = false;
        prepayId = DEFAULT_STRING; hasPrepayId = false;
        nonceStr = DEFAULT_STRING; hasNonceStr = false;
        timeStamp = DEFAULT_STRING; hasTimeStamp = false;
        packageValue = DEFAULT_STRING; hasPackageValue = false;
        sign = DEFAULT_STRING; hasSign = false;
        extData = DEFAULT_STRING; hasExtData = false;
        mid = 0; hasMid = false;
    }
    
    public WeChatPayReq self() {
        return this;
    }
    
    /**
     * Only flagged fields are written, so a request built with setters holds exactly the keys that
     * were set. For example, calling setAppId and setSign alone yields an object with just appId
     * and sign. A setter given null still sets the flag, but org.json's put with a null value
     * leaves that key out.
     */
    @Override
    public JSONObject toJson() {
        final JSONObject json = new JSONObject();
        try { if (hasAppId) json.put("appId", appId); } catch (JSONException e) {}
        try { if (hasPartnerId) json.put("partnerId", partnerId); } catch (JSONException e) {}
        try { if (hasPrepayId) json.put("prepayId", prepayId); } catch (JSONException e) {}
        try { if (hasNonceStr) json.put("nonceStr", nonceStr); } catch (JSONException e) {}
        try { if (hasTimeStamp) json.put("timeStamp", timeStamp); } catch (JSONException e) {}
        try { if (hasPackageValue) json.put("packageValue", packageValue); } catch (JSONException e) {}
        try { if (hasSign) json.put("sign", sign); } catch (JSONException e) {}
        try { if (hasExtData) json.put("extData", extData); } catch (JSONException e) {}
        try { if (hasMid) json.put("mid", mid); } catch (JSONException e) {}
        
        return json;
    }

    /**
     * mid is read with getLong and the rest with getString. A key that is missing or cannot be
     * read that way leaves its field and flag unchanged, so values set earlier by setters survive
     * a parse that lacks them.
     */
    @Override
    public void fromJson(JSONObject json, boolean isNested) {
        if (isNested) super.parseBase(json);
        
        try {
            appId = json.getString("appId");
            hasAppId = true;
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
            nonceStr = json.getString("nonceStr");
            hasNonceStr = true;
        } catch (JSONException e) {
        }
        
        try {
            timeStamp = json.getString("timeStamp");
            hasTimeStamp = true;
        } catch (JSONException e) {
        }
        
        try {
            packageValue = json.getString("packageValue");
            hasPackageValue = true;
        } catch (JSONException e) {
        }
        
        try {
            sign = json.getString("sign");
            hasSign = true;
        } catch (JSONException e) {
        }
        
        try {
            extData = json.getString("extData");
            hasExtData = true;
        } catch (JSONException e) {
        }
        
        try {
            mid = json.getLong("mid");
            hasMid = true;
        } catch (JSONException e) {
        }
    }
    
    /**
     * Each setter stores the value and marks it present, which makes toJson and toString include
     * it. In this class only reset() clears a flag again.
     */
    public void setAppId(final String appId) {
        this.appId = appId;
        hasAppId = true;
    }
    public void setPartnerId(final String partnerId) {
        this.partnerId = partnerId;
        hasPartnerId = true;
    }
    public void setPrepayId(final String prepayId) {
        this.prepayId = prepayId;
        hasPrepayId = true;
    }
    public void setNonceStr(final String nonceStr) {
        this.nonceStr = nonceStr;
        hasNonceStr = true;
    }
    public void setTimeStamp(final String timeStamp) {
        this.timeStamp = timeStamp;
        hasTimeStamp = true;
    }
    public void setPackageValue(final String packageValue) {
        this.packageValue = packageValue;
        hasPackageValue = true;
    }
    public void setSign(final String sign) {
        this.sign = sign;
        hasSign = true;
    }
    public void setExtData(final String extData) {
        this.extData = extData;
        hasExtData = true;
    }
    public void setMid(final long mid) {
        this.mid = mid;
        hasMid = true;
    }
    
    /**
     * A null string set through a setter keeps its flag but is skipped here. mid prints whenever
     * it is flagged, including the value 0.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("=== class WeChatPayReq ===\n"); 
        
        if (hasAppId && appId != null) sb.append("appId: " + appId + "\n");
        if (hasPartnerId && partnerId != null) sb.append("partnerId: " + partnerId + "\n");
        if (hasPrepayId && prepayId != null) sb.append("prepayId: " + prepayId + "\n");
        if (hasNonceStr && nonceStr != null) sb.append("nonceStr: " + nonceStr + "\n");
        if (hasTimeStamp && timeStamp != null) sb.append("timeStamp: " + timeStamp + "\n");
        if (hasPackageValue && packageValue != null) sb.append("packageValue: " + packageValue + "\n");
        if (hasSign && sign != null) sb.append("sign: " + sign + "\n");
        if (hasExtData && extData != null) sb.append("extData: " + extData + "\n");
        if (hasMid) sb.append("mid: " + mid + "\n");
        
        return sb.toString().trim();
    }
}
