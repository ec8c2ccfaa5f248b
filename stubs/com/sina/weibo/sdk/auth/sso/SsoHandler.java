// Stand-in for the Weibo SDK's SsoHandler (com.sina.weibo.sdk.auth.sso, not served): the user approves at once, no UI.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {
    /** Lifetime Weibo gives a new token, in seconds (30 days). */
    static final long EXPIRES_IN = 2592000L;

    private final Activity activity;
    private final WeiboAuth weiboAuth;

    public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
        this.activity = activity;
        this.weiboAuth = weiboAuth;
    }

    /**
     * Answers as Weibo does when the user approves: the uid (the stored one, else this app's id
     * for the user) and a newly issued access token.
     */
    public void authorize(WeiboAuthListener listener) {
        Oauth2AccessToken stored = AccessTokenKeeper.readAccessToken(activity);
        String uid = stored.getUid();
        // Without a stored uid, the uid comes from the app key alone, so every user gets the same
        // value, unlike Weibo's per-user uid.
        if (TextUtils.isEmpty(uid)) {
            uid = String.valueOf(1000000000L + (("" + weiboAuth.getAppKey()).hashCode() & 0x7fffffffL) % 9000000000L);
        }
        Bundle values = new Bundle();
        values.putString("uid", uid);
        values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
        values.putString("expires_in", String.valueOf(EXPIRES_IN));
        listener.onComplete(values);
    }

    /** authorize answers at once, so no activity result is pending. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
