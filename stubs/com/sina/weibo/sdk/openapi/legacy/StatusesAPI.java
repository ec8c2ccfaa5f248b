// Stand-in for the Weibo SDK's StatusesAPI (com.sina.weibo.sdk.openapi.legacy, not served): takes the post, reports it published.
package com.sina.weibo.sdk.openapi.legacy;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;

public class StatusesAPI extends AbsOpenAPI {
    public StatusesAPI(Oauth2AccessToken accessToken) {
        super(accessToken);
    }

    /** statuses/update: a text post. */
    public void update(String content, String lat, String lon, RequestListener listener) {
        answer(listener, status(content));
    }

    /** statuses/upload: a post with a picture, read from the file. */
    public void upload(String content, String file, String lat, String lon, RequestListener listener) {
        File picture = new File(file);
        if (!picture.isFile()) {
            listener.onIOException(new FileNotFoundException(file));
            return;
        }
        JSONObject status = status(content);
        try {
            // A local file: URL, where Weibo links its own copy of the picture.
            status.put("original_pic", picture.toURI().toString());
        } catch (JSONException e) {
        }
        answer(listener, status);
    }

    private JSONObject status(String content) {
        // The id is the current time in milliseconds, not one Weibo issues; lat and lon are
        // ignored.
        long id = System.currentTimeMillis();
        JSONObject status = new JSONObject();
        try {
            status.put("id", id);
            status.put("idstr", String.valueOf(id));
            status.put("text", content);
            if (accessToken != null) {
                status.put("user", new JSONObject().put("idstr", accessToken.getUid()));
            }
        } catch (JSONException e) {
        }
        return status;
    }
}
