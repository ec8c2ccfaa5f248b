/*
 * Binds one text view inside a root frame for the item_text_only layout. Its static inflate helper
 * reuses a passed view or inflates, binds and tags a new one.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class TextOnlyViewHolder {
	public void findViews(View view)
	{
		rootFrame = (YkFrameLayout)view.findViewById(R.id.root);
		text = (YkTextView)rootFrame.findViewById(R.id.text);

	}

	public YkFrameLayout rootFrame;
	public YkTextView text;

			/**
			 * setTag runs only on the inflate path, so getTag on a recycled view returns the
			 * holder it got when it was created.
			 */
			public static final View inflate(LayoutInflater inflater, View view, ViewGroup parent) {
			if (view == null) {
			view = inflater.inflate(R.layout.item_text_only, parent, false);
			TextOnlyViewHolder viewHolder = new TextOnlyViewHolder();
			viewHolder.findViews(view);
			view.setTag(viewHolder);
			}
			return view;
			}
}
