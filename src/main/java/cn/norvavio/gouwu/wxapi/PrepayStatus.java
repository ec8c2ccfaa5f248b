/*
 * Outcome of a prepay request; parseFrom sets only ERR_OK and ERR_JSON.
 */
package cn.norvavio.gouwu.wxapi;

public enum PrepayStatus {
	ERR_OK,
	ERR_HTTP,
	ERR_JSON,
	ERR_OTHER
}
