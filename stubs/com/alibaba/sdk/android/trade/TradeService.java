// Stand-in for the Alibaba trade SDK's TradeService (com.alibaba.sdk.android.trade, not served): shows no page, pays nothing.
package com.alibaba.sdk.android.trade;

import android.app.Activity;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.alibaba.sdk.android.trade.page.Page;

import java.util.Map;

public class TradeService {
    /** Tests set this to make a trade page answer paid; by default the user leaves without paying. */
    public static volatile boolean answerPaid = false;

    /** Code of a trade page closed by the user. */
    public static final int CANCELLED = -1;

    /** The page last asked for, so tests can see which trade page the app opened. */
    public static volatile Page lastShown = null;

    /**
     * No Taobao page opens and taokeParams, activity and exParams are ignored; the callback
     * answers before show returns.
     */
    public void show(Page page, TaokeParams taokeParams, Activity activity, Map<String, String> exParams, TradeProcessCallback callback) {
        lastShown = page;
        if (callback == null) {
            return;
        }
        if (answerPaid) {
            callback.onPaySuccess(new TradeResult());
        } else {
            callback.onFailure(CANCELLED, "cancelled");
        }
    }
}
