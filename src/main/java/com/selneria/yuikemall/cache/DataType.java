/*
 * Selects how DownloadCompletion treats downloaded bytes: UTF-8 text or cached image.
 */
package com.selneria.yuikemall.cache;

public enum DataType {
	STR,
	IMAGE;
}
