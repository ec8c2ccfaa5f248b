/*
 * Holds the single linear-layout container of child_linearlayout. inflate inflates, binds and tags
 * a view only when there is none to recycle.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkLinearLayout;

public final class LinearLayoutViewHolder {
	public void findViews(View view)
	{
		layout = (YkLinearLayout)view.findViewById(R.id.layout);

	}

	public YkLinearLayout layout;

			/**
			 * The container is searched by the id layout directly from the inflated view. A
			 * recycled view keeps the holder it was given when first inflated.
			 */
			public static final View inflate(LayoutInflater inflater, View view, ViewGroup parent) {
			if (view == null) {
			view = inflater.inflate(R.layout.child_linearlayout, parent, false);
			LinearLayoutViewHolder viewHolder = new LinearLayoutViewHolder();
			viewHolder.findViews(view);
			view.setTag(viewHolder);
			}
			return view;
			}
}
