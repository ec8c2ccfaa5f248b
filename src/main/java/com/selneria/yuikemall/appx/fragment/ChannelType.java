package com.selneria.yuikemall.appx.fragment;

/**
 * Content channels a list host can switch between.
 */
public enum ChannelType {
	Brand, Share, Activity, Product, Album;
}
