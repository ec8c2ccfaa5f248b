// Stand-in for the Weibo SDK's WeiboAuth (com.sina.weibo.sdk.auth, not served): the app key, redirect URL and scope.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {
    private final Context context;
    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
        this.context = context;
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }

    public String getAppKey() {
        return appKey;
    }
}
