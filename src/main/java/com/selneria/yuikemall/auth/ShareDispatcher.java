/*
 * Wraps a caller's Tencent UI listener so each share result is forwarded to it and also posted as
 * an app event carrying the title and request code. Completion posts the success code, while
 * cancel and error both post the cancel code. The static helpers build the SDK share bundles and
 * run the SDK call through TaskRunner.execute. shareToQzone wraps the listener in a dispatcher
 * using 10101 and 10201. shareToQQ passes the listener straight to the SDK, so it posts no app
 * event.
 */
package com.selneria.yuikemall.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.selneria.AppCore;
import com.selneria.TaskRunner;
import com.selneria.yuikemall.util.FileUtil;

import java.util.ArrayList;

public class ShareDispatcher implements IUiListener {
    private final IUiListener listener;
    private final int successCode, cancelCode;
    private final String title;
    private final int requestCode;
    ShareDispatcher(IUiListener listener, int successCode, int cancelCode, String title, int requestCode) {
        this.listener = listener;
        this.successCode = successCode;
        this.cancelCode = cancelCode;
        this.title = title;
        this.requestCode = requestCode;
    }
    @Override
    public void onCancel() {
        // The listener may be null; the app event is posted either way.
        if (listener != null) {
            listener.onCancel();
        }
        AppCore.instance.postEvent(cancelCode, title, requestCode);
    }
    @Override
    public void onComplete(Object o) {
        if (listener != null) {
            listener.onComplete(o);
        }
        AppCore.instance.postEvent(successCode, title, requestCode);
    }
    @Override
    public void onError(UiError error) {
        if (listener != null) {
            listener.onError(error);
        }
        AppCore.instance.postEvent(cancelCode, title, requestCode);
    }
    
    /**
     * 分享到QQ空间
     */
    public static void shareToQzone(final Activity activity, final int requestCode, final String title, final String summary, final String targetUrl, final ArrayList<String> imageUrls, final IUiListener listener) {
        
        final Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);
        bundle.putString("summary", summary);
        bundle.putString("targetUrl", targetUrl);
        // The image list is attached only when it is non-empty.
        if (imageUrls != null && imageUrls.size() > 0) {
            bundle.putStringArrayList("imageUrl", imageUrls);
        }

        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                QQSpaceShare.tencentInstance().shareToQzone(activity, bundle, new ShareDispatcher(listener, 10101, 10201, title, requestCode));
            }
        });

    }
    
    
    public static void shareToQQ(final Activity activity, final String title, final String summary, final String targetUrl, final String appName, final String msg, final IUiListener listener) {
        // QQShare is built on the calling thread from the shared client's token. Only the SDK
        // share call itself is deferred.
        final QQShare share = new QQShare(AppCore.instance, QQSpaceShare.tencentInstance().getQQToken());
        final Bundle b2 = new Bundle();
        b2.putString("appName", AppCore.appName);
        b2.putInt("cflag", 0);
        
        b2.putInt("req_type", 1);
        b2.putString("title", title);
        b2.putString("summary",  summary);
        b2.putString("targetUrl",  targetUrl);
        // The appName parameter is treated as a local image path and attached only if that file
        // exists. The bundle's "appName" entry takes AppCore.appName instead, and msg becomes the
        // remote image URL.
        if (!TextUtils.isEmpty(appName) && FileUtil.isFileExists(appName)) {
            b2.putString("imageLocalUrl", appName);
        }
        if (!TextUtils.isEmpty(msg)) {
            b2.putString("imageUrl",  msg);
        }
        
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                share.shareToQQ(activity, b2, listener);
            }
        });
        
    }
    
    
    
}
