// Stand-in for the Alibaba trade SDK's TradeProcessCallback (com.alibaba.sdk.android.trade.callback, not served).
package com.alibaba.sdk.android.trade.callback;

import com.alibaba.sdk.android.trade.model.TradeResult;

public interface TradeProcessCallback {
    void onFailure(int code, String msg);

    void onPaySuccess(TradeResult result);
}
