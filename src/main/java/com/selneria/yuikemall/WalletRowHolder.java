/*
 * Recycles or builds a bordered order-page row of icon, title, detail and arrow; the holder in the
 * row's tag lets callers refill one layout for wallet, pay type and shop.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

/**
 * Bordered row of the order page (wallet, pay type, shop): icon, title, detail and arrow.
 */
public final class WalletRowHolder {
	public YkRelativeLayout rootLayout;
	public YkImageView iconImageView;
	public YkTextView titleText;
	public YkTextView detailText;
	public YkImageView arrowView;


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View inflate(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			// Inflated against root for layout params, not attached to it.
			v = inflater.inflate(R.layout.wallet_row, root, false);
			WalletRowHolder holder = new WalletRowHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	/**
	 * The four inner lookups are scoped to rootLayout, so if root_layout is missing they throw
	 * NullPointerException.
	 */
	public void bindViews(View v) {
		rootLayout = (YkRelativeLayout)v.findViewById(R.id.root_layout);

		iconImageView = (YkImageView)rootLayout.findViewById(R.id.icon_image_view);

		titleText = (YkTextView)rootLayout.findViewById(R.id.title_text);

		detailText = (YkTextView)rootLayout.findViewById(R.id.detail_text);

		arrowView = (YkImageView)rootLayout.findViewById(R.id.arrow_view);

	}
	
}
