/*
 * Binds the three children of a divider row, found under the root linear layout: a left line, a
 * centre image and a right line. The static inflate method creates and tags the view only when
 * none is recycled, so getTag on a view it created yields this holder.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkView;

public final class DividerViewHolder {
	public void findViews(View view)
	{
		rootLayout = (YkLinearLayout)view.findViewById(R.id.root);
		leftDivider = (YkView)rootLayout.findViewById(R.id.leftDivider);
		centerImage = (YkImageView)rootLayout.findViewById(R.id.centerImage);
		rightDivider = (YkView)rootLayout.findViewById(R.id.rightDivider);

	}

	public YkLinearLayout rootLayout;
	public YkView leftDivider;
	public YkImageView centerImage;
	public YkView rightDivider;

			/**
			 * A non-null view is passed back untouched and findViews is not rerun. The holder
			 * already in its tag keeps pointing at the same children.
			 */
			public static final View inflate(LayoutInflater inflater, View view, ViewGroup parent) {
			if (view == null) {
			view = inflater.inflate(R.layout.divider_image, parent, false);
			DividerViewHolder viewHolder = new DividerViewHolder();
			viewHolder.findViews(view);
			view.setTag(viewHolder);
			}
			return view;
			}
}
