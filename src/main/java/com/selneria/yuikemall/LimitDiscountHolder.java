/*
 * Caches the six views of the limit_discount block in a holder tagged on the inflated view, so an
 * adapter reuses them instead of searching again. Five are text views and the countdown is a
 * YkTextViewHB.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.YkTextViewHB;

/**
 * Time-limited discount block of the product page: prices, discount and countdown.
 */
public final class LimitDiscountHolder {
	public YkTextView titleText;
	public YkTextView discountView;
	public YkTextView priceText;
	public YkTextView productPriceText;
	public YkTextView limitPriceText;
	public YkTextViewHB timerText;


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View from(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			// The inflated block is not attached: root only supplies layout params, and the
			// adapter adds the returned view.
			v = inflater.inflate(R.layout.limit_discount, root, false);
			LimitDiscountHolder holder = new LimitDiscountHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	public void bindViews(View v) {
		titleText = (YkTextView)v.findViewById(R.id.title_text);

		discountView = (YkTextView)v.findViewById(R.id.discount_view);

		priceText = (YkTextView)v.findViewById(R.id.price_text);

		productPriceText = (YkTextView)v.findViewById(R.id.product_price_text);

		limitPriceText = (YkTextView)v.findViewById(R.id.limit_price_text);

		// Cast to YkTextViewHB, not YkTextView. The layout's timer_text must be that class, or
		// this cast throws ClassCastException.
		timerText = (YkTextViewHB)v.findViewById(R.id.timer_text);

	}
	
}
