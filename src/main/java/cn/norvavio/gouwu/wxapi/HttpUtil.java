/*
 * Fetches or posts over plain HTTP through PlainHttpLoader and turns an IOException into a logged
 * null, so callers test for null instead of catching; any other exception still reaches the
 * caller.
 */
package cn.norvavio.gouwu.wxapi;

import android.util.Log;

import com.selneria.yuikemall.engine.PlainHttpLoader;

import java.io.IOException;

/**
 * Plain HTTP calls to the WeChat API; a failed call returns null.
 */
public class HttpUtil {

	public static byte[] get(String url) {
		try {
			return PlainHttpLoader.getBytes(url, false);
		} catch (IOException e) {
			Log.e("MicroMsg.SDKSample.HttpUtil", "httpGet exception, e = " + e.getMessage());
			return null;
		}
	}

	public static byte[] post(String url, String body) {
		try {
			// The reply string is turned back into bytes with the platform's default charset; a
			// null reply gives null, the same result as a failed call.
			String content = PlainHttpLoader.postString(url, body.getBytes(), false);
			return content != null ? content.getBytes() : null;
		} catch (IOException e) {
			Log.e("MicroMsg.SDKSample.HttpUtil", "httpPost exception, e = " + e.getMessage());
			return null;
		}
	}
}
