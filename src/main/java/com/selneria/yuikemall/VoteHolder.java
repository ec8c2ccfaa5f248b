/*
 * Recycles or builds the vote header row of title, time and count, keeping the holder in the row's
 * tag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkTextView;

/**
 * Vote header of the group-buy page: title, time and count.
 */
public final class VoteHolder {
	public YkTextView title;
	public YkTextView time;
	public YkTextView count;


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View inflate(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			// attachToRoot is false, so the caller adds the row.
			v = inflater.inflate(R.layout.vote, root, false);
			VoteHolder holder = new VoteHolder();
			holder.bindViews(v);
			// A recycled row skips the three lookups; the holder comes back through getTag().
			v.setTag(holder);
		}
		return v;
	}
	
	public void bindViews(View v) {
		title = (YkTextView)v.findViewById(R.id.title);

		time = (YkTextView)v.findViewById(R.id.time);

		count = (YkTextView)v.findViewById(R.id.count);

	}
	
}
