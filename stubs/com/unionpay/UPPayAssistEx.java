// Stand-in for the UnionPay SDK's UPPayAssistEx (com.unionpay, not served): hands the order to the stand-in pay activity.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    /** Tests set this to make the pay activity answer paid; by default the payer cancels. */
    public static volatile boolean answerPaid = false;

    /** Request code the pay activity answers under. */
    public static final int REQUEST_CODE = 10;

    /** Starts the pay activity for a result (pay_result = success/fail/cancel); 0 when started. */
    public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider, String tn, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        intent.putExtra("spId", spId);
        intent.putExtra("sysProvider", sysProvider);
        activity.startActivityForResult(intent, REQUEST_CODE);
        // Always 0; UnionPay's SDK returns nonzero when its pay plugin is missing.
        return 0;
    }
}
