// Stand-in for the Alibaba trade SDK's MyCartsPage (com.alibaba.sdk.android.trade.page, not served).
package com.alibaba.sdk.android.trade.page;

public class MyCartsPage extends Page {
}
