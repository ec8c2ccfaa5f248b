/*
 * Shares a webpage link through the WeChat SDK. shareWebpage checks that the WeChat client is
 * installed and new enough, and uses a fallback target URL if none is given. It then builds a
 * WXWebpageObject message whose thumbnail comes from loadThumbnailBytes and sends it.
 * loadThumbnailBytes decodes a local image path and falls back to loadDefaultThumbnailBytes when
 * the path is empty or decoding fails. Any image wider than 150 px is shrunk before it is encoded.
 * The helper keeps no state of its own and reads the context and API object from application
 * singletons.
 */
package com.selneria.yuikemall.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.selneria.AppCore;
import com.selneria.BitmapDecoder;
import com.selneria.BitmapUtils;
import com.selneria.yuikemall.AppParameter;
import com.selneria.yuikemall.YuikemallApplication;
import com.selneria.yuikemall.util.ImageUtils;
import com.selneria.yuikemall.util.Toaster;

public class WeChatShareHelper {
    /**
     * A null prefix gives just the millisecond time. For example, "webpage" at time 1000 gives
     * "webpage1000".
     */
    private static String appendTimestamp(String s){
        if(s == null) return String.valueOf(System.currentTimeMillis());
        return (s + System.currentTimeMillis());
    }

    private static byte[] loadDefaultThumbnailBytes(){
        // built-in share thumbnail drawable
        Bitmap thumb = BitmapDecoder.decodeResource(AppCore.context.getResources(), 2130838325);
        // The default image is forced to 150×150 whatever its aspect ratio, and only when it is
        // wider than 150. The original is recycled only after the scaled copy exists.
        if(thumb.getWidth() > 150) {
            Bitmap newThumb = BitmapUtils.scaleBitmap(thumb, 150, 150, true);
            thumb.recycle();
            thumb = newThumb;
        }
        byte[] thumbBytes = ImageUtils.toByteArray(thumb, true);
        return thumbBytes;
    }

    private static byte[] loadThumbnailBytes(String thumbUrl) {
        byte[] thumbBytes = null;

        if(TextUtils.isEmpty(thumbUrl)){
            thumbBytes = loadDefaultThumbnailBytes();
            return thumbBytes;
        }

        Bitmap thumb = BitmapDecoder.decodeFile(thumbUrl);
        if(thumb == null){
            thumbBytes = loadDefaultThumbnailBytes();
            return thumbBytes;
        }

        if(thumb.getWidth() > 150) {
            // This keeps the aspect ratio. A 600×400 image gives height round(400×150/600) = 100,
            // so the result is 150×100. The 1f forces float arithmetic so that the division does
            // not truncate before rounding.
            Bitmap newThumb = BitmapUtils.scaleBitmap(thumb, 150, Math.round(1f * thumb.getHeight() * 150 / thumb.getWidth()), true);
            // The source bitmap is released once the copy exists. From here on, only the scaled
            // bitmap may be used.
            thumb.recycle();
            thumb = newThumb;
        }
        thumbBytes = ImageUtils.toByteArray(thumb, true);
        return thumbBytes;
    }

    public static void shareWebpage(final int sourceViewId, final String title, final String desc, String thumbUrl, String targetUrl, final int scene){
        IWXAPI wxapi = YuikemallApplication.instance.getWxApi();
        // If the client is missing or cannot take API calls, the user sees a toast and nothing is
        // sent.
        if(!wxapi.isWXAppInstalled() || !wxapi.isWXAppSupportAPI()){
            Toaster.makeText(AppCore.context, 2131296745, Toast.LENGTH_SHORT).show();
            return;
        }

        // Sharing to the timeline scene needs a reported API level of at least 0x21020001. A lower
        // level gives a different toast and stops the share.
        if(scene == SendMessageToWX.Req.WXSceneTimeline && wxapi.getWXAppSupportAPI() < 0x21020001){
            Toaster.makeText(AppCore.context, 2131296746, Toast.LENGTH_SHORT).show();
            return;
        }

        // fall back to the app download page when no target url is given
        if(TextUtils.isEmpty(targetUrl))
            targetUrl = AppParameter.general_beautymall_download_urlx.getValue();

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = targetUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = title;
        msg.description = desc;
        msg.thumbData = loadThumbnailBytes(thumbUrl);

        // For the timeline, title and description are swapped, so desc becomes the title shown.
        if(scene == SendMessageToWX.Req.WXSceneTimeline){
            msg.title = desc;
            msg.description = title;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.scene = scene;
        // Example: scene 1, view 7, time 1000 and desc "Hi" give "1.7.webpage1000Hi". The
        // timestamp makes repeated shares from the same view distinct, and a null desc is appended
        // as the text "null".
        req.transaction = scene + "." + sourceViewId + "." + appendTimestamp("webpage") + desc;
        req.message = msg;

        YuikemallApplication.instance.getWxApi().sendReq(req);
    }


}
