/*
 * Entry points for H5 pages that reuse WebViewActivity. None of them passes "istaobaobuy", so
 * these entry points never add the buy bar.
 */
package com.selneria.yuikemall.appx;

import android.app.Activity;

import com.selneria.yuikemall.util.Navigator;

/**
 * H5 页面（邀请、介绍、代理等页面和未识别的链接），页面通过 WebViewk 的脚本接口调用本地功能。
 */
public class WebViewH5Activity extends WebViewActivity {

	public static void start(Activity activity, String title, String url) {
		Navigator.start(activity, WebViewH5Activity.class, "title", title, "url", url);
	}

	public static void open(Activity activity, String title, String url) {
		// Same as start.
		start(activity, title, url);
	}

	/**
	 * Opens url without a title; picUrl is shown while the page loads.
	 */
	public static void open(Activity activity, String url, String picUrl, boolean showTitleBar) {
		// showTitleBar false hides the title bar through the "titlebar" extra.
		Navigator.start(activity, WebViewH5Activity.class, "title", "", "url", url, "pic", picUrl, "titlebar", showTitleBar);
	}
}
