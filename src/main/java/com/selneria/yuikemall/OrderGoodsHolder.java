/*
 * Inflates order_goods when no view is given and binds twenty-four views onto a holder stored as
 * the row's tag, so adapters can reuse them. All lookups start from the row root except
 * refundLabel and refundText, which are searched inside refundLayout.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.YkView;

/**
 * Goods row of the cart, order list and order detail: image, title, spec, prices,
 * quantity stepper, check and delete controls, plus the refund and label lines of the order list.
 */
public final class OrderGoodsHolder {
	public YkRelativeLayout container;
	public YkRelativeLayout checkArea;
	public YkImageView checkImage;
	public YkImageView productImage;
	public YkImageView badge;
	public YkTextView titleText;
	public YkTextView specText;
	public YkTextView priceText;
	public YkTextView originalPriceText;
	public YkTextView quantityText;
	/**
	 * minusButton and plusButton are cast as YkTextView, like quantityText and deleteButton, so
	 * the stepper's controls are text views.
	 */
	public YkTextView minusButton;
	public YkTextView plusButton;
	public YkTextView deleteButton;
	public YkTextView serviceButton;
	public YkTextView tagText;
	public YkTextView promoText;
	public YkTextView shippingText;
	public YkTextView extraText;
	public YkImageView stateView;
	public YkLinearLayout refundLayout;
	public YkTextView refundLabel;
	public YkTextView refundText;
	/**
	 * Named button but typed as a YkRelativeLayout container, not a text view; it is bound from
	 * the row root like the others.
	 */
	public YkRelativeLayout button;
	public YkView divider;


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View inflate(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			// Inflated against root without attaching: root provides layout params and the adapter
			// adds the row.
			v = inflater.inflate(R.layout.order_goods, root, false);
			OrderGoodsHolder holder = new OrderGoodsHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	/**
	 * Lookup order matters only for refundLayout, which must be bound before the two refund texts
	 * searched inside it.
	 */
	public void bindViews(View v) {
		container = (YkRelativeLayout)v.findViewById(R.id.container);

		checkArea = (YkRelativeLayout)v.findViewById(R.id.check_area);

		checkImage = (YkImageView)v.findViewById(R.id.check_image);

		productImage = (YkImageView)v.findViewById(R.id.product_image);

		badge = (YkImageView)v.findViewById(R.id.badge);

		titleText = (YkTextView)v.findViewById(R.id.title_text);

		specText = (YkTextView)v.findViewById(R.id.spec_text);

		priceText = (YkTextView)v.findViewById(R.id.price_text);

		originalPriceText = (YkTextView)v.findViewById(R.id.original_price_text);

		quantityText = (YkTextView)v.findViewById(R.id.quantity_text);

		minusButton = (YkTextView)v.findViewById(R.id.minus_button);

		plusButton = (YkTextView)v.findViewById(R.id.plus_button);

		deleteButton = (YkTextView)v.findViewById(R.id.delete_button);

		serviceButton = (YkTextView)v.findViewById(R.id.service_button);

		tagText = (YkTextView)v.findViewById(R.id.tag_text);

		promoText = (YkTextView)v.findViewById(R.id.promo_text);

		shippingText = (YkTextView)v.findViewById(R.id.shipping_text);

		extraText = (YkTextView)v.findViewById(R.id.extra_text);

		stateView = (YkImageView)v.findViewById(R.id.state_view);

		refundLayout = (YkLinearLayout)v.findViewById(R.id.refund_layout);

		// Scoped to refundLayout. If refund_layout is missing, findViewById returned null above,
		// and this call throws NullPointerException, which fails the whole inflate.
		refundLabel = (YkTextView)refundLayout.findViewById(R.id.refund_label);

		refundText = (YkTextView)refundLayout.findViewById(R.id.refund_text);

		button = (YkRelativeLayout)v.findViewById(R.id.button);

		divider = (YkView)v.findViewById(R.id.divider);

	}
	
}
