// Stand-in for the QQ Connect SDK's UserInfo (com.tencent.connect, not served): answers the profile request locally.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** Answers like get_user_info for the token's user: ret 0 and the (empty) profile. */
    public void getUserInfo(IUiListener listener) {
        // Answers at once and ignores the token; QQ's SDK fetches the profile online.
        JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("msg", "");
            answer.put("nickname", "");
        } catch (JSONException e) {
        }
        if (listener != null) {
            listener.onComplete(answer);
        }
    }
}
