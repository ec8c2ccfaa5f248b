/*
 * Callback fired when a YkLoadingPopupW panel is cancelled, receiving that panel.
 */
package com.selneria.yuikemall.control;

public interface LoadingCancelListener {
	public void onCancel(YkLoadingPopupW panel);
}
