/*
 * Binds two text views of the textview_two layout and offers the same recycle-or-inflate helper as
 * the other holders.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkTextView;

public final class TwoTextViewHolder {
	public void findViews(View view)
	{
		// text1 maps to the id leftText and text2 to the id text; both are searched from the row
		// view itself.
		text1 = (YkTextView)view.findViewById(R.id.leftText);
		text2 = (YkTextView)view.findViewById(R.id.text);

	}

	public YkTextView text1;
	public YkTextView text2;

			public static final View inflate(LayoutInflater inflater, View view, ViewGroup parent) {
			if (view == null) {
			view = inflater.inflate(R.layout.textview_two, parent, false);
			TwoTextViewHolder viewHolder = new TwoTextViewHolder();
			viewHolder.findViews(view);
			view.setTag(viewHolder);
			}
			return view;
			}
}
