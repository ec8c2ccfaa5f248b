// Stand-in for the Alibaba trade SDK's TaokeParams (com.alibaba.sdk.android.trade.model, not served).
package com.alibaba.sdk.android.trade.model;

public class TaokeParams {
    public String pid;
}
