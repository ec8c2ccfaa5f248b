// Stand-in for the Alibaba trade SDK's TradeResult (com.alibaba.sdk.android.trade.model, not served).
package com.alibaba.sdk.android.trade.model;

public class TradeResult {
}
