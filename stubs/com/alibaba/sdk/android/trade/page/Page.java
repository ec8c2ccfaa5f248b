// Stand-in for the Alibaba trade SDK's page base type (com.alibaba.sdk.android.trade.page, not served).
package com.alibaba.sdk.android.trade.page;

public abstract class Page {
}
