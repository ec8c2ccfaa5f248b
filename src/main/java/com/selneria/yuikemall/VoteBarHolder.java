/*
 * Recycles or builds one vote option row, keeping the holder in the row's tag. The caller sets the
 * percentage text and the weights of the two bar parts.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.YkView;

/**
 * Vote option bar: title, percentage and a bar split into filled and empty parts by
 * layout weights.
 */
public final class VoteBarHolder {
	public YkLinearLayout root;
	public YkTextView title;
	public YkTextView percent;
	public LinearLayout barLayout;
	public YkView barFilled;
	public YkView barEmpty;
	public YkView divider;


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View inflate(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			v = inflater.inflate(R.layout.vote_bar, root, false);
			VoteBarHolder holder = new VoteBarHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	/**
	 * Lookups go root, then barLayout for the two parts; divider is searched from v.
	 */
	public void bindViews(View v) {
		root = (YkLinearLayout)v.findViewById(R.id.root);

		title = (YkTextView)root.findViewById(R.id.title);

		percent = (YkTextView)root.findViewById(R.id.percent);

		barLayout = (LinearLayout)root.findViewById(R.id.bar_layout);

		// barFilled and barEmpty share barLayout's width by weight. With weights 30 and 70 the
		// filled part takes 30 percent of the bar.
		barFilled = (YkView)barLayout.findViewById(R.id.bar_filled);

		barEmpty = (YkView)barLayout.findViewById(R.id.bar_empty);

		// Searched from v rather than root, so the divider need not sit inside root.
		divider = (YkView)v.findViewById(R.id.divider);

	}
	
}
