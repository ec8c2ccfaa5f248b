// Stand-in for the QQ Connect SDK's QQShare (com.tencent.connect.share, not served): takes the message, reports it sent.
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class QQShare {
    private final QQToken token;

    public QQShare(Context context, QQToken token) {
        this.token = token;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        // Reports success at once and ignores params, where QQ's SDK opens QQ first.
        JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
        } catch (JSONException e) {
        }
        if (listener != null) {
            listener.onComplete(answer);
        }
    }
}
