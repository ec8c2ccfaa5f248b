/*
 * Collects the purchase dialog's views in one holder so the dialog code can set the price, stock
 * and quantity and attach click handlers without repeated lookups; bindViews must run on the
 * inflated dialog view first.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.WaterfallScrollView;
import com.selneria.yuikemall.control.Waterfallv2;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;

/**
 * Views of R.layout.dialog_purchase: product summary, the SKU wall in its scroll view,
 * quantity stepper, stock line and the buy and close buttons.
 */
public final class PurchaseDialogHolder {
	public YkImageView productImage;
	public YkTextView titleText;
	public YkTextView priceText;
	public YkTextView stockText;
	public YkImageView closeButton;
	public WaterfallScrollView scrollContainer;
	public Waterfallv2 wallView;
	public YkImageView decreaseButton;
	public YkTextView quantityText;
	public YkImageView increaseButton;
	public YkTextView buyButton;

	/**
	 * All eleven lookups start at v, not at a parent field, so wallView is found even though it
	 * sits inside scrollContainer. Any id missing from the layout leaves its field null, and later
	 * use of that field throws NullPointerException.
	 */
	public void bindViews(View v) {
		productImage = (YkImageView)v.findViewById(R.id.product_image);

		titleText = (YkTextView)v.findViewById(R.id.title_text);

		priceText = (YkTextView)v.findViewById(R.id.price_text);

		stockText = (YkTextView)v.findViewById(R.id.stock_text);

		closeButton = (YkImageView)v.findViewById(R.id.close_button);

		scrollContainer = (WaterfallScrollView)v.findViewById(R.id.scroll_container);

		wallView = (Waterfallv2)v.findViewById(R.id.wall_view);

		decreaseButton = (YkImageView)v.findViewById(R.id.decrease_button);

		quantityText = (YkTextView)v.findViewById(R.id.quantity_text);

		increaseButton = (YkImageView)v.findViewById(R.id.increase_button);

		buyButton = (YkTextView)v.findViewById(R.id.buy_button);

	}
	
}
