/*
 * Binds the views of the detail-info row layout and provides a static inflate helper for
 * adapter-style view recycling. inflate creates a view and tags it with a fresh holder only when
 * no view is passed in. Callers read the holder back with getTag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.YkTextViewHB;

public final class DetailInfoViewHolder {
	public void findViews(View view)
	{
		rootLayout = (YkLinearLayout)view.findViewById(R.id.root);
		text1 = (YkTextView)rootLayout.findViewById(R.id.detailInfoText1);
		text2 = (YkTextView)rootLayout.findViewById(R.id.detailInfoText2);
		priceView = (YkTextViewHB)rootLayout.findViewById(R.id.priceView);
		text3 = (YkTextView)rootLayout.findViewById(R.id.detailInfoText3);
		text4 = (YkTextView)rootLayout.findViewById(R.id.detailInfoText4);
		text5 = (YkTextView)rootLayout.findViewById(R.id.detailInfoText5);

	}

	public YkLinearLayout rootLayout;
	public YkTextView text1;
	public YkTextView text2;
	public YkTextViewHB priceView;
	public YkTextView text3;
	public YkTextView text4;
	public YkTextView text5;

			/**
			 * A recycled view is returned unchanged, so it must have come from this same method;
			 * otherwise its tag is not a DetailInfoViewHolder. A new view is inflated with parent
			 * for layout params but is not attached to it, since the last argument is false.
			 */
			public static final View inflate(LayoutInflater inflater, View view, ViewGroup parent) {
			if (view == null) {
			view = inflater.inflate(R.layout.textview_detail_info, parent, false);
			DetailInfoViewHolder viewHolder = new DetailInfoViewHolder();
			viewHolder.findViews(view);
			view.setTag(viewHolder);
			}
			return view;
			}
}
