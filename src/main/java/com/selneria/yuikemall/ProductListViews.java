/*
 * Caches the page's title, action button, four tabs, tab indicator, waterfall scroller and go-top
 * button from an inflated root. bind must run before any field is read.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.WaterfallScrollView;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;

/**
 * Views of the second product list page: title and action button, four sort tabs with
 * their indicator, the waterfall and its go-top button.
 */
public final class ProductListViews {
	public YkTextView titleText;
	public YkImageView actionButton;
	public YkTextView firstTab;
	public YkTextView secondTab;
	public YkTextView thirdTab;
	public YkTextView fourthTab;
	public YkImageView tabIndicator;
	public WaterfallScrollView waterfallView;
	public YkImageView gotopView;

	/**
	 * No holder or tag is created; each call repeats all nine lookups and overwrites every field.
	 */
	public void bind(View v) {
		titleText = (YkTextView)v.findViewById(R.id.title_text);

		actionButton = (YkImageView)v.findViewById(R.id.action_button);

		firstTab = (YkTextView)v.findViewById(R.id.first_tab);

		secondTab = (YkTextView)v.findViewById(R.id.second_tab);

		thirdTab = (YkTextView)v.findViewById(R.id.third_tab);

		fourthTab = (YkTextView)v.findViewById(R.id.fourth_tab);

		tabIndicator = (YkImageView)v.findViewById(R.id.tab_indicator);

		// This id, waterfallScrollView, is camel case unlike the others, and the layout must use
		// that exact id.
		waterfallView = (WaterfallScrollView)v.findViewById(R.id.waterfallScrollView);

		gotopView = (YkImageView)v.findViewById(R.id.gotop_view);

	}
	
}
