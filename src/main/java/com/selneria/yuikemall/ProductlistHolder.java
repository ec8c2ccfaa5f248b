/*
 * Holds the views of the product list page, filled by one bindViews call on the inflated page and
 * read directly by the page code afterwards.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.WaterfallScrollView;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;

/**
 * Views of the product list page: back button, title, three sort tabs with their
 * indicator, the waterfall and its go-top button.
 */
public final class ProductlistHolder {
	public YkImageView backView;
	public YkTextView titleView;
	public YkTextView sortTabA;
	public YkTextView sortTabB;
	public YkTextView sortTabC;
	public YkImageView sortIndicator;
	public WaterfallScrollView waterfall;
	public YkImageView gotopView;

	/**
	 * Every lookup searches the whole tree under v, so fields stay null until this runs. An absent
	 * id leaves its field null, and a view of another class under that id throws
	 * ClassCastException at the cast.
	 */
	public void bindViews(View v) {
		backView = (YkImageView)v.findViewById(R.id.back_view);

		titleView = (YkTextView)v.findViewById(R.id.title_view);

		sortTabA = (YkTextView)v.findViewById(R.id.sort_tab_a);

		sortTabB = (YkTextView)v.findViewById(R.id.sort_tab_b);

		sortTabC = (YkTextView)v.findViewById(R.id.sort_tab_c);

		sortIndicator = (YkImageView)v.findViewById(R.id.sort_indicator);

		waterfall = (WaterfallScrollView)v.findViewById(R.id.waterfallScrollView);

		gotopView = (YkImageView)v.findViewById(R.id.gotop_view);

	}
	
}
