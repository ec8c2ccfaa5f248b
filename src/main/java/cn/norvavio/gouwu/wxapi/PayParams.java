/*
 * Holds the trace id, package string, nonce and seconds timestamp that buildPayRequest generates.
 */
package cn.norvavio.gouwu.wxapi;

public class PayParams {
	public String traceId;
	public String packageValue;
	public String nonceStr;
	public long timestamp;
}
