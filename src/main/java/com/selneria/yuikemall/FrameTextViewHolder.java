/*
 * Holds the single text view of the textview layout, found as bottomText inside the root frame.
 * inflate reuses a passed view and otherwise inflates, binds and tags a new one.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class FrameTextViewHolder {
	public void findViews(View view)
	{
		rootFrame = (YkFrameLayout)view.findViewById(R.id.root);
		text = (YkTextView)rootFrame.findViewById(R.id.bottomText);

	}

	public YkFrameLayout rootFrame;
	public YkTextView text;

			/**
			 * The layout's root must carry the id root, because findViews casts that lookup to
			 * YkFrameLayout before searching it.
			 */
			public static final View inflate(LayoutInflater inflater, View view, ViewGroup parent) {
			if (view == null) {
			view = inflater.inflate(R.layout.textview, parent, false);
			FrameTextViewHolder viewHolder = new FrameTextViewHolder();
			viewHolder.findViews(view);
			view.setTag(viewHolder);
			}
			return view;
			}
}
