/*
 * QQ login and sharing provider built on the Tencent SDK. One SDK client and one token are held
 * statically and created lazily, with the token loaded from preferences. doAuthorize starts
 * reAuth, and the SDK returns the OAuth result to onComplete here. That method updates the client
 * and requests the user's profile through AuthListener2, which saves user and token and ends the
 * flow. share copies the image to a uniquely named file and, depending on the bundle's
 * qqshare_isweibo flag, either posts text with image bytes or posts a Qzone share. Both kinds of
 * post report through notifySuccess, notifyFailure or notifyError.
 */
package com.selneria.yuikemall.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.utils.HttpUtils.HttpStatusException;
import com.tencent.utils.HttpUtils.NetworkUnavailableException;
import com.selneria.AppCore;
import com.selneria.widget.ResourceHelper;
import com.selneria.yuikemall.AppParameter;
import com.selneria.yuikemall.LoginType;
import com.selneria.yuikemall.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

class QQSpaceShare extends AuthProvider implements IUiListener {
    /**
     * Null until first use. AuthListener2 replaces it with the freshly authorized token.
     */
    static AuthToken cachedToken = null;
    /**
     * Loads the saved QQ token on the first call. Later calls return the same object, so changes
     * made to it are seen by every caller.
     */
    private static AuthToken currentToken() {
        if (cachedToken == null) {
            cachedToken = newAuthToken(LoginType.YkQQSpace);
        }
        return cachedToken;
    }
    private static Tencent tencent = null;
    /**
     * Creates the SDK client once and restores the saved openid and token into it. The expiry
     * argument is the remaining lifetime in whole seconds: for example, expiresAt 120000 ms after
     * now gives "120", and an expiry already past gives a negative number.
     */
    static Tencent tencentInstance() {
        if (tencent == null) {
            QQAuth.createInstance(AppParameter.qqshare_appid.value(), AppCore.instance);
            tencent = Tencent.createInstance(AppParameter.qqshare_appid.value(), AppCore.instance);
            tencent.setOpenId(currentToken().openId);
            tencent.setAccessToken(currentToken().accessToken, "" + ((currentToken().expiresAt - System.currentTimeMillis()) / 1000L));
        }
        return tencent;
    }
    
    
    public QQSpaceShare(LoginType platform) {
        super(platform);
    }
    
    @Override
    public boolean isAuthorized() {
        // Authorized only when both access token and openid are non-empty and the expiry, in epoch
        // milliseconds, is not yet past.
        return !TextUtils.isEmpty(currentToken().accessToken) &&
                currentToken().expiresAt >= System.currentTimeMillis() &&
                !TextUtils.isEmpty(currentToken().openId)
                ;
    }

    @Override
    public void start() {
        // Clears only the access token and keeps openid and expiry. It then persists the change
        // and pushes an empty token into the client, so isAuthorized returns false afterwards.
        currentToken().accessToken = "";
        saveToken(currentToken(), LoginType.YkQQSpace);
        tencentInstance().setAccessToken("", "0");
        
        AppCore.instance.postEvent(10025, null);
    }
    
    @Override
    public void doAuthorize(Activity activity) {
        // The SDK reports the outcome to this object's IUiListener methods. The host activity's
        // results reach the SDK through handleActivityResult.
        tencentInstance().reAuth(activity, "get_user_info,get_simple_userinfo,add_share,add_pic_t", this);
    }


    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return tencentInstance().onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onComplete(Object response) {
        JSONObject rslt = (JSONObject) response;
        String expires_in, openid, accessToken;
        try {
            expires_in = rslt.getString("expires_in");
            openid = rslt.getString("openid");
            accessToken = rslt.getString("access_token");
            // expires_in is in seconds: "3600" gives an expiry of now plus 3,600,000 ms.
            final AuthToken authToken = new AuthToken(openid, accessToken, System.currentTimeMillis() + Long.parseLong(expires_in)*1000);
            // The client is updated before the profile request, so getQQToken below carries the
            // new credentials.
            tencentInstance().setOpenId(openid);
            tencentInstance().setAccessToken(accessToken, expires_in);
            
            // Only marks the flow as started. Success or failure comes later from AuthListener2.
            onStart2(this);
            
            //获取用户信息
            new UserInfo(AppCore.instance, tencentInstance().getQQToken()).getUserInfo(new AuthListener2(this, authToken, "get_simple_userinfo"));
        } catch (JSONException e) {
            // Any missing field ends the flow as a failure, and nothing is saved.
            onFail(this, new Exception("Parse Authinfo Exception"));
        }
    }

    @Override
    public void onError(UiError error) {
        onFail(this, new Exception("code:" + error.errorCode + ", msg:" + error.errorMessage + ", detail:" + error.errorDetail));
    }
    
    @Override
    public void onCancel() {
        onCancel2(this);
    }
    
    private static int shareCounter = 0;
    @Override
    public void share(final int requestCode, final String content, final String imageuri, final Bundle bundle, final AuthListener listener) {
        // Each share reads its own copy of the image; for example, the request counter's 7th
        // increment yields "<path>.forshare7". The counter is shared with every other use of
        // requestCounter.
        String imageuritouse = imageuri + ".forshare" + requestCounter.incrementAndGet();
        FileUtil.copyFile(imageuri, imageuritouse, true);
        if (bundle.getBoolean("qqshare_isweibo")) {
            String autotail = AppParameter.snsreinforce_autotail_tencweibo.value();
            // Weibo text is the trimmed content, a space, then the trimmed tail: " hi " with tail
            // "#x" gives "hi #x". With no tail, the content is kept untrimmed, and null content
            // becomes "".
            String replacedCcontent = TextUtils.isEmpty(autotail) ? (content == null ? "" : content) : (content == null ? "" : content).trim() + " " + autotail.trim();
            postWeibo(requestCode, replacedCcontent, imageuritouse, bundle, listener);
        } else {
            String autotail = AppParameter.snsreinforce_autotail_qqshare.value();
            // Same as above, but content and tail are joined with no space between them.
            String replacedCcontent = TextUtils.isEmpty(autotail) ? (content == null ? "" : content) : (content == null ? "" : content).trim() + "" + autotail.trim();
            postQzoneFeed(requestCode, replacedCcontent, bundle, listener);
        }
    }
    
    /**
     * Returns null for an empty path or after any IOException. Otherwise it sizes the array from
     * File.length and fills it with a single read call.
     */
    private byte[] readFileBytes(String imageuri) {
        byte[] picture = null;
        if (!TextUtils.isEmpty(imageuri)) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(imageuri);
                File file = new File(imageuri);
                int fileSize = (int) file.length();
                picture = new byte[fileSize];
                fis.read(picture);
                fis.close();
            } catch (IOException e) {
                picture = null;
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e1) {
                    }
                }
            }
        }
        return picture;
    }
    
    private void postWeibo(final int requestCode, final String content, final String imageuritouse, final Bundle bundle, final AuthListener listener) {
        Bundle params = new Bundle();
        params.putString("format", "json");
        params.putString("content", content); //要转载的内容
        params.putString("compatibleflag", "");
        params.putByteArray("", readFileBytes(imageuritouse)); //图片
        // A response code of zero reports success 10102 and anything else reports 10202. Socket or
        // connect timeouts, lost network and HTTP status errors go to notifyFailure; every other
        // error goes to notifyError.
        tencentInstance().requestAsync("", params,
                "POST", new IRequestListener() {
                    @Override
                    public void onComplete(JSONObject response) {
                        try {
                            if (response.getInt("") != 0) {
                                notifyError(QQSpaceShare.this, requestCode, new Exception(""), listener, 10202, content);
                            } else {
                                notifySuccess(QQSpaceShare.this, requestCode, listener, 10102, content);
                            }
                        } catch (JSONException e) {
                            notifyError(QQSpaceShare.this, requestCode, e, listener, 10202, content);
                        }
                    }

                    @Override
                    public void onUnknowException(Exception e) {
                        notifyError(QQSpaceShare.this, requestCode, e, listener, 10202, content);
                    }

                    @Override
                    public void onSocketTimeoutException(SocketTimeoutException e) {
                        notifyFailure(QQSpaceShare.this, requestCode, e, listener, 10202, content);
                    }

                    @Override
                    public void onNetworkUnavailableException(NetworkUnavailableException e) {
                        notifyFailure(QQSpaceShare.this, requestCode, e, listener, 10202, content);
                    }

                    @Override
                    public void onMalformedURLException(MalformedURLException e) {
                        notifyError(QQSpaceShare.this, requestCode, e, listener, 10202, content);
                    }

                    @Override
                    public void onJSONException(JSONException e) {
                        notifyError(QQSpaceShare.this, requestCode, e, listener, 10202, content);
                    }

                    @Override
                    public void onIOException(IOException e) {
                        notifyError(QQSpaceShare.this, requestCode, e, listener, 10202, content);
                    }

                    @Override
                    public void onHttpStatusException(HttpStatusException e) {
                        notifyFailure(QQSpaceShare.this, requestCode, e, listener, 10202, content);
                    }

                    @Override
                    public void onConnectTimeoutException(ConnectTimeoutException e) {
                        notifyFailure(QQSpaceShare.this, requestCode, e, listener, 10202, content);
                    }

                }, null);
    }

    
    private void postQzoneFeed(final int requestCode, String content, final Bundle bundle, final AuthListener listener) {
        Bundle params = new Bundle();
        
        // Optional share fields come from the caller's bundle. A missing link falls back to the
        // configured download URL.
        String title = bundle.getString("qqshare_summary");
        String imgUrl = bundle.getString("qqshare_imageurl");
        String urlx = bundle.getString("qqshare_urlx");

        //分享的内容跳转到的url
        if (TextUtils.isEmpty(urlx)) {
            urlx = AppParameter.general_beautymall_download_urlx.value();
        }
        if (TextUtils.isEmpty(title)) {
            ResourceHelper.getString(2131296736);
        }
        
        // Static, so it alternates 1, 0, 1, … across all Qzone posts from every instance.
        shareCounter = (++ shareCounter) % 2;
        final String comment = shareCounter == 0 ? content + "" : content;
        
        params.putString("url", urlx);
        params.putString("comment", comment);
        params.putString("format", "json");
        params.putString("type", "4");
        params.putString("site", ResourceHelper.getString(2131296737));
        params.putString("fromurl", "");
        params.putString("", "0");

        imgUrl = TextUtils.isEmpty("") ? imgUrl : "".trim();
        // images is sent only when a non-blank URL remains, and the value is trimmed.
        if (imgUrl != null && imgUrl.trim().length() > 0) {
            params.putString("images", imgUrl.trim());
        }
        
        //发送请求
        tencentInstance().requestAsync("share/add_share", params, "POST", new IRequestListener() {

            @Override
            public void onUnknowException(Exception e) {
                notifyError(QQSpaceShare.this, requestCode, e, listener, 10201, comment);
            }

            @Override
            public void onSocketTimeoutException(SocketTimeoutException e) {
                notifyFailure(QQSpaceShare.this, requestCode, e, listener, 10201, comment);
            }

            @Override
            public void onNetworkUnavailableException(NetworkUnavailableException e) {
                notifyFailure(QQSpaceShare.this, requestCode, e, listener, 10201, comment);
            }

            @Override
            public void onMalformedURLException(MalformedURLException e) {
                notifyError(QQSpaceShare.this, requestCode, e, listener, 10201, comment);
            }

            @Override
            public void onJSONException(JSONException e) {
                notifyError(QQSpaceShare.this, requestCode, e, listener, 10201, comment);
            }

            @Override
            public void onIOException(IOException e) {
                notifyError(QQSpaceShare.this, requestCode, e, listener, 10201, comment);
            }

            @Override
            public void onHttpStatusException(HttpStatusException e) {
                notifyFailure(QQSpaceShare.this, requestCode, e, listener, 10201, comment);
            }

            @Override
            public void onConnectTimeoutException(ConnectTimeoutException e) {
                notifyFailure(QQSpaceShare.this, requestCode, e, listener, 10201, comment);
            }

            @Override
            public void onComplete(JSONObject response) {
                try {
                    if (response.getInt("") != 0) {
                        notifyError(QQSpaceShare.this, requestCode, new Exception("" + response), listener, 10201, comment);
                    } else {
                        notifySuccess(QQSpaceShare.this, requestCode, listener, 10101, comment);
                    }
                } catch (JSONException e) {
                    notifyError(QQSpaceShare.this, requestCode, e, listener, 10201, comment);
                }
            }
        }, null);
    }
    
    
}
