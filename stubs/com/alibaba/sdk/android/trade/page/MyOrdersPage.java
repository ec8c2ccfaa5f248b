// Stand-in for the Alibaba trade SDK's MyOrdersPage (com.alibaba.sdk.android.trade.page, not served).
package com.alibaba.sdk.android.trade.page;

public class MyOrdersPage extends Page {
    public final int status;
    public final boolean allOrder;

    public MyOrdersPage(int status, boolean allOrder) {
        this.status = status;
        this.allOrder = allOrder;
    }
}
