/*
 * Builds the JSON request for a WeChat app payment from a pay pack and merchant config.
 * buildPayRequest first fills payParams with a user-based trace id, a seconds timestamp and an MD5
 * nonce. It then signs the order fields with the partner key into a package string. Finally it
 * signs the app-level fields, that package included, through SignUtil. The generated values go
 * into the caller's payParams as well as the JSON, and any exception returns null.
 */
package cn.norvavio.gouwu.wxapi;

import com.selneria.yuikemall.WxPayApi;
import com.selneria.yuikemall.auth.AccountManager;
import com.selneria.yuikemall.model.PayPack;
import com.selneria.yuikemall.model.WeChatPayConfig;
import com.selneria.yuikemall.util.Md5Util;

import java.security.SecureRandom;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class WxPayBuilder {
	
	//随机字符串
	private static final SecureRandom NONCE_RANDOM = new SecureRandom();

	private static String generateNonceStr() {
		// MD5 of the decimal text of a random long.
		return Md5Util.md5(String.valueOf(NONCE_RANDOM.nextLong()));
	}
	
	//订单号
	private static String getOutTradeNo(PayPack payPack) {
		return payPack.getTradeId() + "";
	}
	
	private static String generateTraceId() {
		return "YkUserId_" + AccountManager.getCurrentUserId();
	}
	
	private static long generateTimestamp() {
		// Whole seconds, not milliseconds.
		return System.currentTimeMillis()/1000;
	}
	
	//拼接参数并签名，返回package字符串
	private static String buildPaySign(List<NameValuePair> params, WeChatPayConfig weChatPayConfig) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			
			sb.append('&');
		}
		
		sb.append("key=").append(weChatPayConfig.getPartnerKey());
		
		String paySign = Md5Util.md5(sb.toString());
		paySign = paySign.toUpperCase();
		
		String packageValue = URLEncodedUtils.format(params, "utf-8") + "&sign=" + paySign;
		return packageValue;
	}

	//拼接参数并计算签名
	public static String buildAppSignature(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		int i = 0;
		// Stops before the last pair so that it can be appended without '&'.
		for (i = 0; i < params.size()-1; i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			
			sb.append('&');
		}
		sb.append(params.get(i).getName());
		sb.append('=');
		sb.append(params.get(i).getValue());
		final String signature = SignUtil.sign(sb.toString());
		return signature;
	}
	
	public static JSONObject buildPayRequest(PayPack payPack, WeChatPayConfig weChatPayConfig, PayParams payParams) {
		JSONObject json = new JSONObject();
		try {
			//总金额以分为单位,不带小数点,price是以元为单位
			String totalFee = "-1";
			try {
				totalFee = (Math.round(Float.parseFloat(payPack.getPrice()) * 100)) + "";
			} catch (Exception e) {
			}
			
			// Generated once up front because the JSON, the package and the signature must all
			// carry the same values.
			payParams.traceId = generateTraceId();
			payParams.timestamp = generateTimestamp();
			payParams.nonceStr = generateNonceStr();
			
			json.put("appid", weChatPayConfig.getAppId());
			json.put("traceid", payParams.traceId);
			json.put("noncestr", payParams.nonceStr);
			
			List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
			// Added in alphabetical name order, which buildPaySign keeps when joining.
			packageParams.add(new BasicNameValuePair("bank_type", "WX"));
			packageParams.add(new BasicNameValuePair("body", "示例商城订单"));
			packageParams.add(new BasicNameValuePair("fee_type", "1"));
			packageParams.add(new BasicNameValuePair("input_charset", "UTF-8"));
			packageParams.add(new BasicNameValuePair("notify_url", WxPayApi.getBackEndNotifyUrl()));
			packageParams.add(new BasicNameValuePair("out_trade_no", getOutTradeNo(payPack)));
			packageParams.add(new BasicNameValuePair("partner", weChatPayConfig.getPartnerId()));
			packageParams.add(new BasicNameValuePair("spbill_create_ip", "203.0.113.1"));
			packageParams.add(new BasicNameValuePair("total_fee", totalFee));

			payParams.packageValue = buildPaySign(packageParams, weChatPayConfig);
			json.put("package", payParams.packageValue);
			
			json.put("timestamp", payParams.timestamp);
			
			List<NameValuePair> signParams = new LinkedList<NameValuePair>();
			// Also alphabetical; the app key is signed but never put into the JSON.
			signParams.add(new BasicNameValuePair("appid", weChatPayConfig.getAppId()));
			signParams.add(new BasicNameValuePair("appkey", weChatPayConfig.getAppKey()));
			signParams.add(new BasicNameValuePair("noncestr", payParams.nonceStr));
			signParams.add(new BasicNameValuePair("package", payParams.packageValue));
			signParams.add(new BasicNameValuePair("timestamp", String.valueOf(payParams.timestamp)));
			signParams.add(new BasicNameValuePair("traceid", payParams.traceId));
			json.put("app_signature", buildAppSignature(signParams));
			json.put("sign_method", "sha1");
		} catch (Exception e) {
			return null;
		}
		return json;
	}
}
