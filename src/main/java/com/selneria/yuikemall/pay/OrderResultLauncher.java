/*
 * Packs trade id, subject, body, price and a notify list into a PayPack, opens
 * MyOrderResultActivity with it under the "paypack" extra, and then posts event 10011 with a null
 * argument. The list starts with notify1, followed by the varargs values in order.
 */
package com.selneria.yuikemall.pay;

import android.app.Activity;

import com.selneria.yuikemall.YuikemallApplication;
import com.selneria.yuikemall.appx.fragment.MyOrderResultActivity;
import com.selneria.yuikemall.model.PayPack;
import com.selneria.yuikemall.util.Navigator;

import java.util.ArrayList;

public class OrderResultLauncher {
	public static void launchOrderResult(Activity activity, boolean myOrderResult, long tradeId, String subject, String body, String price, Integer notify1, Integer... notify) {
		PayPack payPack = new PayPack();
		payPack.setTradeId(tradeId);
        payPack.setSubject(subject);
        payPack.setBody(body);
        payPack.setPrice(price);
        payPack.setNotifyList(new ArrayList<Integer>());
        payPack.getNotifyList().add(notify1);
        for (Integer n : notify) payPack.getNotifyList().add(n);

        Navigator.open(196608, activity, MyOrderResultActivity.class, "paypack", payPack);
        YuikemallApplication.instance.postEvent(10011, null);
	}
}
