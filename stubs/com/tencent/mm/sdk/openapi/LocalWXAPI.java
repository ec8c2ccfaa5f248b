// Stand-in for the WeChat SDK's IWXAPI implementation (com.tencent.mm.sdk, not served): answers locally, no network.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.security.MessageDigest;

/**
 * Plays WeChat on this device: a request is answered the way WeChat answers when the user
 * approves (sign-in, share) or cancels (pay, unless WXAPIFactory.answerPaid), and the answer is
 * sent to the app's wxapi entry activity, which hands its intent back to handleIntent.
 */
class LocalWXAPI implements IWXAPI {
    static final String WECHAT_PACKAGE = "com.tencent.mm";
    /** Level this SDK needs from the WeChat app. */
    static final int SDK_INT = 0x22000001;

    private final Context context;
    private String appId;

    LocalWXAPI(Context context, String appId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return isWXAppInstalled();
    }

    @Override
    public boolean isWXAppInstalled() {
        return wechatInfo() != null;
    }

    @Override
    public boolean isWXAppSupportAPI() {
        return getWXAppSupportAPI() >= SDK_INT;
    }

    /** The open-SDK level the installed WeChat declares in its meta-data, 0 without WeChat. */
    @Override
    public int getWXAppSupportAPI() {
        ApplicationInfo info = wechatInfo();
        if (info == null || info.metaData == null) {
            return 0;
        }
        return info.metaData.getInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0);
    }

    /**
     * Never opens WeChat as the SDK does: WeChat only has to be installed, and the answer goes
     * straight to this app's own entry activity.
     */
    @Override
    public boolean sendReq(BaseReq req) {
        if (req == null || !isWXAppInstalled()) {
            return false;
        }
        BaseResp resp;
        String entry = ".wxapi.WXEntryActivity";
        if (req instanceof SendAuth.Req) {
            SendAuth.Req authReq = (SendAuth.Req) req;
            SendAuth.Resp authResp = new SendAuth.Resp();
            authResp.errCode = BaseResp.ErrCode.ERR_OK;
            // The code is made here from a hash, where WeChat's comes from its servers.
            authResp.code = authCode(authReq);
            authResp.state = authReq.state;
            resp = authResp;
        } else if (req instanceof SendMessageToWX.Req) {
            SendMessageToWX.Req shareReq = (SendMessageToWX.Req) req;
            if (shareReq.message == null) {
                return false;
            }
            resp = new SendMessageToWX.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
        } else if (req instanceof PayReq) {
            PayReq payReq = (PayReq) req;
            PayResp payResp = new PayResp();
            payResp.errCode = WXAPIFactory.answerPaid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
            payResp.prepayId = payReq.prepayId;
            payResp.extData = payReq.extData;
            resp = payResp;
            entry = ".wxapi.WXPayEntryActivity";
        } else {
            return false;
        }
        resp.transaction = req.transaction;

        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), context.getPackageName() + entry);
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || handler == null || !extras.containsKey("_wxapi_command_type")) {
            return false;
        }
        BaseResp resp;
        // Only answers are decoded: a ShowMessageFromWX intent (type 4) returns false and never
        // reaches onReq, unlike WeChat's SDK.
        switch (extras.getInt("_wxapi_command_type")) {
        case 1:
            resp = new SendAuth.Resp();
            break;
        case 2:
            resp = new SendMessageToWX.Resp();
            break;
        case 5:
            resp = new PayResp();
            break;
        default:
            return false;
        }
        resp.fromBundle(extras);
        handler.onResp(resp);
        return true;
    }

    private ApplicationInfo wechatInfo() {
        try {
            return context.getPackageManager().getApplicationInfo(WECHAT_PACKAGE, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** A one-time code made from the app id, the request and the time. */
    private String authCode(SendAuth.Req req) {
        String seed = appId + "|" + req.scope + "|" + req.state + "|" + System.nanoTime();
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(seed.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return Long.toHexString(seed.hashCode() & 0xffffffffL);
        }
    }
}
