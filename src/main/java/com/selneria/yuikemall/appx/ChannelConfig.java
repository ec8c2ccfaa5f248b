/*
 * Holds the fixed ttid prefix string.
 */
package com.selneria.yuikemall.appx;

/**
 * 渠道配置：ttid 统计参数的前缀，后接版本名和页面标识。
 */
public final class ChannelConfig {
	public static final String ttidPrefix = "yuikemall_android_";
}
