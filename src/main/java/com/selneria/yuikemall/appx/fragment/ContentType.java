/*
 * The five content channels passed to ContentTypeListener when one is picked.
 */
package com.selneria.yuikemall.appx.fragment;

/**
 * Content channels a list host can switch between.
 */
public enum ContentType {
	Brand, Share, Activity, Product, Album;
}
