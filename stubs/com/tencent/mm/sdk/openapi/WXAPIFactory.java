// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk, not served): makes the local WeChat stand-in.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory {
    /** Tests set this to make WeChat pay answer paid; by default the payer cancels. */
    public static volatile boolean answerPaid = false;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // checkSignature is ignored here, unlike WeChat's factory.
        return new LocalWXAPI(context, appId);
    }
}
