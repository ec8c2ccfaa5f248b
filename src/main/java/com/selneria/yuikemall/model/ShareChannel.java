/*
 * Lists five share channels as enum constants.
 */
package com.selneria.yuikemall.model;

public enum ShareChannel {
	
	QQSpace,
	QQFriend,
	WxFriend,
	WxTimeline,
	SinaWeibo
	
}
