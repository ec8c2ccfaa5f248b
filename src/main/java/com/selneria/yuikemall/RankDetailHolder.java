/*
 * Recycles or builds the single-text rank detail row, keeping its RankDetailHolder in the row's
 * tag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkTextView;

/**
 * Rank detail text of the product page.
 */
public final class RankDetailHolder {
	public YkTextView detailText;


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View from(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			// attachToRoot is false, so root only supplies layout params and the caller adds the
			// row.
			v = inflater.inflate(R.layout.rank_detail, root, false);
			RankDetailHolder holder = new RankDetailHolder();
			holder.bindViews(v);
			// Callers read the holder back through getTag() on the returned row.
			v.setTag(holder);
		}
		return v;
	}
	
	public void bindViews(View v) {
		detailText = (YkTextView)v.findViewById(R.id.detail_text);

	}
	
}
