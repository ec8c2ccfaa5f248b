/*
 * Wraps two sets of payment parameters, one for iOS and one for Android, each parsed from its own
 * nested JSON object into a WeChatPayIos or WeChatPayAndroid. fromJson hands each nested object to
 * YkBase.parseObject. toJson writes each child's own toJson output back under the same key.
 * toString wraps each child's text in begin and end markers. Has-flags on this object decide which
 * children are written or printed.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatPay extends YkBase {
    private static final long serialVersionUID = 2173250956858158739L;

    // 支付参数
    private WeChatPayIos iosRequestParas; private boolean hasIosRequestParas = false;
    private WeChatPayAndroid androidRequestParas; private boolean hasAndroidRequestParas = false;
    

    @Override
    public BaseEntity asBase() {
        return self();
    }
    
    @Override
    public void reset() {
        iosRequestParas = null; hasIosRequestParas = false;
        androidRequestParas = null; hasAndroidRequestParas = false;
    }
    
    /**
     * Allocates any missing child and calls its self(), so after this, and after asBase(), neither
     * child is null. This object's has-flags stay false, so toJson still omits the new empty
     * children until fromJson fills them.
     */
    public WeChatPay self() {
        if (iosRequestParas == null) {
            iosRequestParas = new WeChatPayIos();
            iosRequestParas.self();
        } else iosRequestParas.self();
        
        if (androidRequestParas == null) {
            androidRequestParas = new WeChatPayAndroid();
            androidRequestParas.self();
        } else androidRequestParas.self();
            
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        final JSONObject json = new JSONObject();
        // A child is written only when its flag is set and the reference is non-null, so a flagged
        // but null child adds no key.
        try { if (hasIosRequestParas && iosRequestParas != null) json.put("ios_request_paras", iosRequestParas.toJson()); } catch (JSONException e) {}
        try { if (hasAndroidRequestParas && androidRequestParas != null) json.put("android_request_paras", androidRequestParas.toJson()); } catch (JSONException e) {}
        
        return json;
    }
    
    @Override
    public void fromJson(JSONObject json, boolean isNested) {
        if (isNested) super.parseBase(json);
        
        // getJSONObject throws when the key is missing or not an object. That skips the
        // assignment, so the earlier child and its flag stay unchanged. Both the isNested argument
        // and this.isNested() are passed on to parseObject.
        try {
            iosRequestParas = YkBase.parseObject(json.getJSONObject("ios_request_paras"), WeChatPayIos.class, isNested, this.isNested());
            hasIosRequestParas = true;
        } catch (JSONException e) {
        }

        try {
            androidRequestParas = YkBase.parseObject(json.getJSONObject("android_request_paras"), WeChatPayAndroid.class, isNested, this.isNested());
            hasAndroidRequestParas = true;
        } catch (JSONException e) {
        }
    }
    
    public WeChatPayAndroid getAndroidRequestParas() { return androidRequestParas; }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("=== class WeChatPayk ===\n"); 
        
        if (iosRequestParas != null && hasIosRequestParas) {
            sb.append("--- the class WeChatPay_iOS begin ---\n");
            sb.append(iosRequestParas.toString() + "\n");
            sb.append("--- the class WeChatPay_iOS end -----\n");
        }
        
        if (androidRequestParas != null && hasAndroidRequestParas) {
            sb.append("--- the class WeChatPay_Android begin ---\n");
            sb.append(androidRequestParas.toString() + "\n");
            sb.append("--- the class WeChatPay_Android end -----\n");
        }
        
        return sb.toString().trim();
    }
}
