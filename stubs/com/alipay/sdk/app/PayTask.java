// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app, not served): no payment, the payer cancels.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** Tests set this to make pay() answer paid; by default the payer cancels. */
    public static volatile boolean answerPaid = false;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Answers in Alipay's result form: 9000 paid, 6001 cancelled by the user. */
    public String pay(String orderInfo, boolean showLoading) {
        // Returns at once; no Alipay payment screen is shown, unlike the real pay.
        if (answerPaid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
