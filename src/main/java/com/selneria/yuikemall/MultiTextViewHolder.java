/*
 * Binds seven text views of the textview_list_item_2l5r row. Its static inflate helper creates and
 * tags a new row only when no recycled view is passed.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkTextView;

public final class MultiTextViewHolder {
	public void findViews(View view)
	{
		// All seven texts are searched from the row view itself, with no intermediate container,
		// so their nesting in the layout does not matter.
		text1 = (YkTextView)view.findViewById(R.id.text1);
		text2 = (YkTextView)view.findViewById(R.id.text2);
		text3 = (YkTextView)view.findViewById(R.id.text3);
		text4 = (YkTextView)view.findViewById(R.id.text4);
		text5 = (YkTextView)view.findViewById(R.id.text5);
		text6 = (YkTextView)view.findViewById(R.id.text6);
		text7 = (YkTextView)view.findViewById(R.id.text7);

	}

	public YkTextView text1;
	public YkTextView text2;
	public YkTextView text3;
	public YkTextView text4;
	public YkTextView text5;
	public YkTextView text6;
	public YkTextView text7;

			/**
			 * The returned view's tag is a holder only if the view was created here. Callers that
			 * cast getTag must pass in only views that came from this method.
			 */
			public static final View inflate(LayoutInflater inflater, View view, ViewGroup parent) {
			if (view == null) {
			view = inflater.inflate(R.layout.textview_list_item_2l5r, parent, false);
			MultiTextViewHolder viewHolder = new MultiTextViewHolder();
			viewHolder.findViews(view);
			view.setTag(viewHolder);
			}
			return view;
			}
}
