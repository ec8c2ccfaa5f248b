/*
 * Starts an Alipay payment for a PayPack. It builds a quoted key=value order string, signs it with
 * RsaSigner, appends the URL-encoded signature and the sign type, and runs the SDK's PayTask on a
 * new thread. The returned string is parsed in a Runnable posted through TaskRunner, written back
 * into the PayPack as a success flag and message, and passed to the caller's Handler. Merchant
 * fields come from OrderFieldText by index.
 */
package com.selneria.yuikemall.pay2;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.selneria.TaskRunner;
import com.selneria.yuikemall.AlipayUrls;
import com.selneria.yuikemall.appx.fragment.MyOrderResultActivity;
import com.selneria.yuikemall.model.PayPack;
import com.selneria.yuikemall.pay.OrderFieldText;
import com.selneria.yuikemall.pay.RsaSigner;
import com.selneria.yuikemall.util.Toaster;

import java.net.URLEncoder;

public class AlipayOrder {
    public final static String partnerId = OrderFieldText.getOrderField(1);
    public final static String sellerId = OrderFieldText.getOrderField(2);
    public final static String rsaKey = OrderFieldText.getOrderField(3);
    public final static String fallbackKey = OrderFieldText.getOrderField(4);

    public static void pay(final MyOrderResultActivity activity, final Handler handler, final PayPack payPack) {
        // A null payPack does nothing, with no toast and no message.
        if (payPack != null) {
            try {
                long outTradeNo = payPack.getTradeId();
                // 订单
                String subject = payPack.getSubject();

                String body = payPack.getBody();

                // 价格。
                String price = payPack.getPrice();

                // 构造支付订单参数信息
                String orderInfo = getOrderInfo(outTradeNo, subject, body, price);

                // 对支付参数信息进行签名
                String sign = RsaSigner.sign(orderInfo, OrderFieldText.getOrderField(3));
                // 编码
                sign = URLEncoder.encode(sign);
                // 组装好参数
                final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                        + getSignType();

                // PayTask.pay runs on this new thread, not on the caller's; its result is handled
                // in a Runnable posted through TaskRunner.
                Thread payThread = new Thread() {
                    public void run() {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask(activity);
                        // 调用支付方法
                        final String result = alipay.pay(payInfo, true);

                        TaskRunner.post(new Runnable() {
                            @Override
                            public void run() {
                                PayResult payResult = new PayResult(result);
                                payResult.parse();

                                String resultStatus = payResult.getResultStatus();
                                // 判断resultStatus 为9000则代表支付成功
                                if (TextUtils.equals(resultStatus, "9000")) {
                                	payPack.setResult(true);
                                	payPack.setResultMsg("支付成功");
                                } else if(TextUtils.equals(resultStatus, "8000")){
                                	// Status 8000 also counts as success for the PayPack, with a
                                	// pending-confirmation message; any other status is a failure.
                                	payPack.setResult(true);
                                	payPack.setResultMsg("支付结果确认中");
                                } else {
                                	payPack.setResult(false);
                                	payPack.setResultMsg("支付失败");
                                }

                                Message msg = Message.obtain();
                                msg.what = 10205;
                                msg.obj = payPack;
                                // dispatchMessage runs the Handler's handling directly on the
                                // current thread rather than queueing the message.
                                handler.dispatchMessage(msg);
                            }
                        });
                    }
                };
                payThread.start();
            } catch (Exception ex) {
                Toaster.makeToast(activity, "支付宝调用失败", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * create the order info. 创建订单信息
     */
    private static String getOrderInfo(long tradeId, String subject, String body, String price) {
        long myTradeId = tradeId;
        String mySubject = subject + "";
        // Quotes, & and = would break the quoted key="value" pairs joined by &, so they become
        // spaces, and a null subject becomes "null"; A&B="x" ends as A B  x.
        mySubject = mySubject.replace("\"", " ");
        mySubject = mySubject.replace("&", " ");
        mySubject = mySubject.replace("=", " ");
        mySubject = mySubject.trim();

        String myBody = body + "";
        myBody = myBody.replace("\"", " ");
        myBody = myBody.replace("&", " ");
        myBody = myBody.replace("=", " ");
        myBody = myBody.trim();

        String myPrice = price + "";
        // In the price these characters are removed rather than replaced, so a quoted "9.90"
        // becomes 9.90.
        myPrice = myPrice.replace("\"", "");
        myPrice = myPrice.replace("&", "");
        myPrice = myPrice.replace("=", "");
        myPrice = myPrice.trim();

        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + OrderFieldText.getOrderField(1) + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + myTradeId + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + mySubject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + myBody + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + myPrice + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + URLEncoder.encode(AlipayUrls.getNotifyUrl()) + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"UTF-8\"";

        // 返回地址
        orderInfo += "&return_url=\"" + URLEncoder.encode("http://m.alipay.com") + "\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + OrderFieldText.getOrderField(2) + "\"";

        // 未付款交易的超时时间
        orderInfo += "&it_b_pay=\"1d\"";

        // This exact string is what gets signed, so its fields must match what is sent; sign_type
        // is appended after the signature and is not covered by it.
        return orderInfo;
    }


    public static String getSignType() {
        return "sign_type=\"RSA\"";
    }


}
