/*
 * Binds an icon and a text view inside a frame for the item_iconic layout. The static inflate
 * helper follows the holder pattern. A null view yields a newly inflated view whose tag is a bound
 * ImageTextViewHolder; a non-null view is returned as is.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class ImageTextViewHolder {
	public void findViews(View view)
	{
		rootFrame = (YkFrameLayout)view.findViewById(R.id.root);
		// icon is cast to the plain ImageView type, so any ImageView subclass placed at that id
		// satisfies the cast.
		icon = (ImageView)rootFrame.findViewById(R.id.icon);
		text = (YkTextView)rootFrame.findViewById(R.id.text);

	}

	public YkFrameLayout rootFrame;
	public ImageView icon;
	public YkTextView text;

			public static final View inflate(LayoutInflater inflater, View view, ViewGroup parent) {
			if (view == null) {
			view = inflater.inflate(R.layout.item_iconic, parent, false);
			ImageTextViewHolder viewHolder = new ImageTextViewHolder();
			viewHolder.findViews(view);
			view.setTag(viewHolder);
			}
			return view;
			}
}
