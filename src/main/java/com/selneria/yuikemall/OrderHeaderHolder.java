/*
 * Inflates order_header once and caches ten views on a tagged holder that adapters reuse for the
 * group header. Every lookup runs on the row root, so if an id is duplicated, the first match in
 * the hierarchy is taken.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.YkTextViewHB;
import com.selneria.yuikemall.control.YkView;

/**
 * Header of a shop group in the cart, order list and order detail: shop title with
 * check and brand areas, status line with countdown, and an action button.
 */
public final class OrderHeaderHolder {
	public YkRelativeLayout checkArea;
	public YkImageView checkImage;
	public YkRelativeLayout brandArea;
	public YkView markView;
	public YkTextView titleText;
	public YkImageView statusIcon;
	public YkTextView statusLabel;
	public YkTextView statusText;
	/**
	 * Typed YkTextViewHB rather than YkTextView. The layout's countdown_text must be that class,
	 * or the cast throws ClassCastException.
	 */
	public YkTextViewHB countdownText;
	public YkTextView actionButton;


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View inflate(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			// attachToRoot false: the header is returned unattached, and root only provides its
			// layout params.
			v = inflater.inflate(R.layout.order_header, root, false);
			OrderHeaderHolder holder = new OrderHeaderHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	/**
	 * Called only from inflate for fresh views, so a recycled header keeps the holder from its
	 * first inflation.
	 */
	public void bindViews(View v) {
		checkArea = (YkRelativeLayout)v.findViewById(R.id.check_area);

		checkImage = (YkImageView)v.findViewById(R.id.check_image);

		brandArea = (YkRelativeLayout)v.findViewById(R.id.brand_area);

		markView = (YkView)v.findViewById(R.id.mark_view);

		titleText = (YkTextView)v.findViewById(R.id.title_text);

		statusIcon = (YkImageView)v.findViewById(R.id.status_icon);

		statusLabel = (YkTextView)v.findViewById(R.id.status_label);

		statusText = (YkTextView)v.findViewById(R.id.status_text);

		countdownText = (YkTextViewHB)v.findViewById(R.id.countdown_text);

		actionButton = (YkTextView)v.findViewById(R.id.action_button);

	}
	
}
