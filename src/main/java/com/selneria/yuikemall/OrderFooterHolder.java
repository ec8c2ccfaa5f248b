/*
 * Inflates order_footer when needed and caches the divider, three texts and the action button on a
 * tagged holder. Callers fetch the holder through getTag on each reuse.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.YkView;

/**
 * Footer of an order card: total, info and status texts and the pay button.
 */
public final class OrderFooterHolder {
	public YkView divider;
	public YkTextView leftText;
	public YkTextView infoText;
	public YkTextView footerStatus;
	public YkTextView actionButton;


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View create(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			// root supplies layout params only; attachToRoot false leaves the row unattached.
			v = inflater.inflate(R.layout.order_footer, root, false);
			OrderFooterHolder holder = new OrderFooterHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	/**
	 * Runs only for newly inflated rows; a recycled view keeps the references found when it was
	 * first built.
	 */
	public void bindViews(View v) {
		divider = (YkView)v.findViewById(R.id.divider);

		leftText = (YkTextView)v.findViewById(R.id.left_text);

		infoText = (YkTextView)v.findViewById(R.id.info_text);

		footerStatus = (YkTextView)v.findViewById(R.id.footer_status);

		actionButton = (YkTextView)v.findViewById(R.id.action_button);

	}
	
}
