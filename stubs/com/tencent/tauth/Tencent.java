// Stand-in for the QQ Connect SDK's Tencent entry class (com.tencent.tauth, not served): answers locally, no network or UI.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;

public class Tencent {
    /** Lifetime QQ gives a new token, in seconds (90 days). */
    static final long EXPIRES_IN = 7776000L;

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }

    /**
     * The user approves at once: answers with the open id (the one set, or this app's id for the
     * user) and a newly issued access token.
     */
    public int reAuth(Activity activity, String scope, IUiListener listener) {
        // Shows no QQ login page as the SDK does; the hashes make the open id the same on every
        // call unless one is set, and the token new each time.
        String openId = token.getOpenId();
        if (TextUtils.isEmpty(openId)) {
            openId = md5(token.getAppId() + ":openid");
        }
        JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("openid", openId);
            answer.put("access_token", md5(token.getAppId() + ":" + openId + ":" + scope + ":" + System.nanoTime()));
            answer.put("expires_in", String.valueOf(EXPIRES_IN));
        } catch (JSONException e) {
        }
        listener.onComplete(answer);
        return 0;
    }

    /** Answers never wait for an activity result, so none is taken. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** The open API accepts the call and answers ret 0. */
    public void requestAsync(String graphPath, Bundle params, String httpMethod, IRequestListener listener, Object state) {
        // Sends nothing and ignores graphPath, params and method, where QQ's SDK calls the open
        // API.
        JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("msg", "ok");
        } catch (JSONException e) {
        }
        listener.onComplete(answer);
    }

    /** Takes the message and reports it shared. */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
        } catch (JSONException e) {
        }
        if (listener != null) {
            listener.onComplete(answer);
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(s.hashCode()).toUpperCase();
        }
    }
}
