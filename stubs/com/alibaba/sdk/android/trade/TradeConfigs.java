// Stand-in for the Alibaba trade SDK's TradeConfigs (com.alibaba.sdk.android.trade, not served).
package com.alibaba.sdk.android.trade;

public class TradeConfigs {
    public static String defaultTaokePid;
}
