/*
 * Keeps a row of banner indicator dots in step with the pager. On each page selection, the dot at
 * that index gets one image resource and every other dot gets the other. Scroll callbacks are
 * ignored.
 */
package com.selneria.yuikemall.appx.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.selneria.yuikemall.control.YkImageView;

class BannerPageListener implements OnPageChangeListener {
	final HomeCellAdapter outer;
	private final YkImageView[] dots;

	BannerPageListener(HomeCellAdapter outer, YkImageView[] dots) {
		this.outer = outer;
		this.dots = dots;
	}

	@Override
	public void onPageSelected(int position) {
		// The position is used directly as a dot index, so a position past dots.length leaves no
		// dot selected.
		for (int i = 0; i < dots.length; i++) {
			dots[i].setImageResourceSameCheck(i == position ? 2130838879 : 2130838878);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}
};
