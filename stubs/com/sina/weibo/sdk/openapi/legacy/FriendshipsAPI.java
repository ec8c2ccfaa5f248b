// Stand-in for the Weibo SDK's FriendshipsAPI (com.sina.weibo.sdk.openapi.legacy, not served).
package com.sina.weibo.sdk.openapi.legacy;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendshipsAPI extends AbsOpenAPI {
    public FriendshipsAPI(Oauth2AccessToken accessToken) {
        super(accessToken);
    }

    /** friendships/create: follows the user and answers with that user. */
    public void create(long uid, String screenName, RequestListener listener) {
        // Nothing checks that uid exists; the answer holds only these four fields.
        JSONObject user = new JSONObject();
        try {
            user.put("id", uid);
            user.put("idstr", String.valueOf(uid));
            user.put("screen_name", screenName);
            user.put("following", true);
        } catch (JSONException e) {
        }
        answer(listener, user);
    }
}
