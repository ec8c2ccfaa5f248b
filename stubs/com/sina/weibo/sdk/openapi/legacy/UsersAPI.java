// Stand-in for the Weibo SDK's UsersAPI (com.sina.weibo.sdk.openapi.legacy, not served).
package com.sina.weibo.sdk.openapi.legacy;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UsersAPI extends AbsOpenAPI {
    public UsersAPI(Oauth2AccessToken accessToken) {
        super(accessToken);
    }

    /** users/show: the user with this uid. */
    public void show(long uid, RequestListener listener) {
        // Only id and idstr come back, with no profile fields.
        JSONObject user = new JSONObject();
        try {
            user.put("id", uid);
            user.put("idstr", String.valueOf(uid));
        } catch (JSONException e) {
        }
        answer(listener, user);
    }
}
