/*
 * Inflates product_price once per new view and keeps its six text views on a holder in the view's
 * tag, so reuse skips the lookups.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkTextView;

/**
 * Price and title block of the product page.
 */
public final class ProductPriceHolder {
	public YkTextView titleText;
	public YkTextView primaryText;
	public YkTextView secondaryText;
	public YkTextView promotionText;
	public YkTextView sellerBadge;
	public YkTextView agentText;


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View from(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			// Not attached to root: root only supplies layout params, and the caller adds the
			// block.
			v = inflater.inflate(R.layout.product_price, root, false);
			ProductPriceHolder holder = new ProductPriceHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	/**
	 * Every lookup runs on the block root. A missing id leaves its field null, and nothing here
	 * checks for it.
	 */
	public void bindViews(View v) {
		titleText = (YkTextView)v.findViewById(R.id.title_text);

		primaryText = (YkTextView)v.findViewById(R.id.primary_text);

		secondaryText = (YkTextView)v.findViewById(R.id.secondary_text);

		promotionText = (YkTextView)v.findViewById(R.id.promotion_text);

		sellerBadge = (YkTextView)v.findViewById(R.id.seller_badge);

		agentText = (YkTextView)v.findViewById(R.id.agent_text);

	}
	
}
