// Stand-in for the Alibaba (Taobao trade) SDK entry class (com.alibaba.sdk.android, not served).
package com.alibaba.sdk.android;

import android.content.Context;

import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.trade.TradeService;

import java.util.HashMap;
import java.util.Map;

public class AlibabaSDK {
    private static final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();
    static {
        services.put(TradeService.class, new TradeService());
    }

    public static <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }

    /** Nothing to load locally, so initialisation succeeds at once. */
    public static void asyncInit(Context context, InitResultCallback callback) {
        // The callback runs before asyncInit returns, unlike the SDK, which reports initialisation
        // later.
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
