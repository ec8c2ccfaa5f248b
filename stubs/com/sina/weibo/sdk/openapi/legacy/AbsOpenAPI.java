// Stand-in for the Weibo SDK's AbsOpenAPI (com.sina.weibo.sdk.openapi.legacy, not served): answers locally, no network.
package com.sina.weibo.sdk.openapi.legacy;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONObject;

public abstract class AbsOpenAPI {
    protected final Oauth2AccessToken accessToken;

    public AbsOpenAPI(Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /** Sends the answer, or the error Weibo gives for a missing or expired token. */
    void answer(RequestListener listener, JSONObject response) {
        // The listener runs before the request returns, not from a worker thread as in the SDK.
        if (accessToken == null || !accessToken.isSessionValid()) {
            listener.onError(new WeiboException("invalid_access_token"));
            return;
        }
        listener.onComplete(response.toString());
    }
}
