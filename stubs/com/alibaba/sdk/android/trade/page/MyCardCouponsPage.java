// Stand-in for the Alibaba trade SDK's MyCardCouponsPage (com.alibaba.sdk.android.trade.page, not served).
package com.alibaba.sdk.android.trade.page;

public class MyCardCouponsPage extends Page {
}
