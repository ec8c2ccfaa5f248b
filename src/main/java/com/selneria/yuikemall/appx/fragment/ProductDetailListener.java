/*
 * Callbacks for the comment paging, share, QR code and buy actions of the detail rows.
 */
package com.selneria.yuikemall.appx.fragment;

/**
 * Actions of the product detail rows, handled by the detail page.
 */
public interface ProductDetailListener {
	void onLoadMoreComments();
	void onShareClick();
	void onQrCodeClick();
	void onBuyClick();
}
