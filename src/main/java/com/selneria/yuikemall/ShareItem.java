/*
 * Recycles or builds the bordered delivery row of the order page, storing a ShareItem in its tag;
 * the inner views are looked up under rootLayout.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

/**
 * Delivery row of the order page: a bordered row with the action text, an arrow and
 * the content part that IconRowHolder binds.
 */
public final class ShareItem {
	public YkRelativeLayout rootLayout;
	public View contentView;
	public YkTextView actionText;
	public YkImageView arrowView;


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View inflate(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			// This holder inflates R.layout.delivery_row, not a share layout; root only lends
			// layout params.
			v = inflater.inflate(R.layout.delivery_row, root, false);
			ShareItem holder = new ShareItem();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	public void bindViews(View v) {
		// The three later lookups search under rootLayout, so if root_layout is absent they throw
		// NullPointerException.
		rootLayout = (YkRelativeLayout)v.findViewById(R.id.root_layout);

		// Kept as a plain View with no cast, so any view class under content_view is accepted.
		contentView = rootLayout.findViewById(R.id.content_view);

		actionText = (YkTextView)rootLayout.findViewById(R.id.action_text);

		arrowView = (YkImageView)rootLayout.findViewById(R.id.arrow_view);

	}
	
}
