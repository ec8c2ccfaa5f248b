/*
 * Inflates logistics_header once and caches nine views on a tagged holder. Top-level views are
 * found from the row. The extra line's two texts and the action button are found inside their own
 * containers.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

/**
 * Header of the refund progress: time, title, message, an extra line with its detail
 * link, and an action button.
 */
public final class LogisticsHeaderHolder {
	public YkTextView timeText;
	public YkTextView titleText;
	public YkTextView messageText;
	public YkTextView detailLinkText;
	/**
	 * Container of extraText and extraDetailLinkText, the two views that are bound from it rather
	 * than from the row.
	 */
	public YkLinearLayout extraLayout;
	public YkTextView extraText;
	public YkTextView extraDetailLinkText;
	public YkRelativeLayout actionLayout;
	public YkTextView actionButton;


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View inflate(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			v = inflater.inflate(R.layout.logistics_header, root, false);
			LogisticsHeaderHolder holder = new LogisticsHeaderHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	public void bindViews(View v) {
		timeText = (YkTextView)v.findViewById(R.id.time_text);

		titleText = (YkTextView)v.findViewById(R.id.title_text);

		messageText = (YkTextView)v.findViewById(R.id.message_text);

		detailLinkText = (YkTextView)v.findViewById(R.id.detail_link_text);

		extraLayout = (YkLinearLayout)v.findViewById(R.id.extra_layout);

		// Scoped to extraLayout, so extra_layout must exist in the row. If findViewById returned
		// null for it, this call throws NullPointerException.
		extraText = (YkTextView)extraLayout.findViewById(R.id.extra_text);

		extraDetailLinkText = (YkTextView)extraLayout.findViewById(R.id.extra_detail_link_text);

		// actionLayout is looked up before actionButton because the button is searched for only
		// inside it.
		actionLayout = (YkRelativeLayout)v.findViewById(R.id.action_layout);

		actionButton = (YkTextView)actionLayout.findViewById(R.id.action_button);

	}
	
}
