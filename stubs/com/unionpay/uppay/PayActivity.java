// Stand-in for the UnionPay SDK's PayActivity (com.unionpay.uppay, not served): shows nothing, answers cancelled at once.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", UPPayAssistEx.answerPaid ? "success" : "cancel");
        setResult(RESULT_OK, result);
        finish();
    }
}
