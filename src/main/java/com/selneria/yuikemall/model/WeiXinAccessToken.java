/*
 * Holds an access token with its expiry value, a refresh token, openid, scope and unionid, read
 * from and written to snake_case JSON keys. reset() clears every has-flag, and fromJson sets one
 * for each key it reads. toJson and toString emit only flagged values. Only the access token and
 * the expiry have getters.
 */
package com.selneria.yuikemall.model;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiXinAccessToken extends YkBase {
    private static final long serialVersionUID = 1L;

    // 接口调用凭证
    private String accessToken; private boolean hasAccessToken = false;
    // 接口调用凭证超时时间
    private long expiresIn; private boolean hasExpiresIn = false;
    // 用户刷新access_token
    private String refreshToken; private boolean hasRefreshToken = false;
    // 授权用户唯一标识
    private String openid; private boolean hasOpenid = false;
    // 用户授权的作用域
    private String scope; private boolean hasScope = false;
    private String unionid; private boolean hasUnionid = false;
    
    
    @Override
    public BaseEntity asBase() {
        return self();
    }
    
    @Override
    public void reset() {
        accessToken = DEFAULT_STRING; hasAccessToken = false;
        // expiresIn is a primitive reset to 0. toJson and toString check only its flag, so a
        // parsed 0 is written out, while the 0 from reset() is not.
        expiresIn = 0; hasExpiresIn = false;
        refreshToken = DEFAULT_STRING; hasRefreshToken = false;
        openid = DEFAULT_STRING; hasOpenid = false;
        scope = DEFAULT_STRING; hasScope = false;
        unionid = DEFAULT_STRING; hasUnionid = false;
    }
    
    public WeiXinAccessToken self() {
        return this;
    }
    
    @Override
    public JSONObject toJson() {
        final JSONObject json = new JSONObject();
        try { if (hasAccessToken) json.put("access_token", accessToken); } catch (JSONException e) {}
        try { if (hasExpiresIn) json.put("expires_in", expiresIn); } catch (JSONException e) {}
        try { if (hasRefreshToken) json.put("refresh_token", refreshToken); } catch (JSONException e) {}
        try { if (hasOpenid) json.put("openid", openid); } catch (JSONException e) {}
        try { if (hasScope) json.put("scope", scope); } catch (JSONException e) {}
        try { if (hasUnionid) json.put("unionid", unionid); } catch (JSONException e) {}
        
        return json;
    }
    
    /**
     * Each key is read in its own try block, and earlier values survive a parse that lacks their
     * keys. expires_in goes through getLong, which accepts a number or numeric text; anything else
     * leaves the old value and flag.
     */
    @Override
    public void fromJson(JSONObject json, boolean isNested) {
        if (isNested) super.parseBase(json);
        
        try {
            accessToken = json.getString("access_token");
            hasAccessToken = true;
        } catch (JSONException e) {
        }
        
        try {
            expiresIn = json.getLong("expires_in");
            hasExpiresIn = true;
        } catch (JSONException e) {
        }
        
        try {
            refreshToken = json.getString("refresh_token");
            hasRefreshToken = true;
        } catch (JSONException e) {
        }
        
        try {
            openid = json.getString("openid");
            hasOpenid = true;
        } catch (JSONException e) {
        }

        try {
            scope = json.getString("scope");
            hasScope = true;
        } catch (JSONException e) {
        }

        try {
            unionid = json.getString("unionid");
            hasUnionid = true;
        } catch (JSONException e) {
        }
    }
    
    public String getAccessToken() { return this.accessToken; }
    /**
     * Returns 0 both when expires_in was never parsed and when it was parsed as 0; the has-flag
     * that tells these apart is private.
     */
    public long getExpiresIn() { return expiresIn; }
    
    /**
     * Prints a header and one line per flagged, non-null value. expires_in needs only its flag,
     * and trim() removes the final newline.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("=== class WeiXinAccessToken ===\n"); 
        
        if (hasAccessToken && accessToken != null) sb.append("access_token: " + accessToken + "\n");
        if (hasExpiresIn) sb.append("expires_in: " + expiresIn + "\n");
        if (hasRefreshToken && refreshToken != null) sb.append("refresh_token: " + refreshToken + "\n");
        if (hasOpenid && openid != null) sb.append("openid: " + openid + "\n");
        if (hasScope && scope != null) sb.append("scope: " + scope + "\n");
        if (hasUnionid && unionid != null) sb.append("unionid: " + unionid + "\n");
        
        return sb.toString().trim();
    }
}
