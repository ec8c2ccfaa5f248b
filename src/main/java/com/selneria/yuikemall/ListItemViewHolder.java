/*
 * Binds a list row of the list_item_2i1t4i layout: an icon and a title inside a content layout,
 * plus four images. inflate inflates and tags a new view only when none is passed, so recycled
 * rows keep their original holder.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;

public final class ListItemViewHolder {
	public void findViews(View view)
	{
		contentLayout = (LinearLayout)view.findViewById(R.id.itemContentLayout);
		iconImage = (YkImageView)contentLayout.findViewById(R.id.itemIconImage);
		titleText = (YkTextView)contentLayout.findViewById(R.id.itemTitleText);
		// The four images are searched from the whole row view, not from contentLayout, so they
		// may sit anywhere in the row.
		image1 = (YkImageView)view.findViewById(R.id.image1);
		image2 = (YkImageView)view.findViewById(R.id.image2);
		image3 = (YkImageView)view.findViewById(R.id.image3);
		image4 = (YkImageView)view.findViewById(R.id.image4);

	}

	public LinearLayout contentLayout;
	public YkImageView iconImage;
	public YkTextView titleText;
	public YkImageView image1;
	public YkImageView image2;
	public YkImageView image3;
	public YkImageView image4;

			/**
			 * parent supplies layout params for a new row, but the row is not attached to it;
			 * attaching is left to the caller.
			 */
			public static final View inflate(LayoutInflater inflater, View view, ViewGroup parent) {
			if (view == null) {
			view = inflater.inflate(R.layout.list_item_2i1t4i, parent, false);
			ListItemViewHolder viewHolder = new ListItemViewHolder();
			viewHolder.findViews(view);
			view.setTag(viewHolder);
			}
			return view;
			}
}
