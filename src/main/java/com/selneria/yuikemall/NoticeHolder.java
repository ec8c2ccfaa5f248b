/*
 * Creates the notice row when no view is given and caches its one text view on a holder stored as
 * the tag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkTextView;

/**
 * Notice row of the product page.
 */
public final class NoticeHolder {
	public YkTextView noticeText;


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View from(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			// Not attached to root: the caller adds the row, and root only shapes its layout
			// params.
			v = inflater.inflate(R.layout.notice, root, false);
			NoticeHolder holder = new NoticeHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	public void bindViews(View v) {
		noticeText = (YkTextView)v.findViewById(R.id.notice_text);

	}
	
}
