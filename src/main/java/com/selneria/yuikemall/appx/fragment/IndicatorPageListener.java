/*
 * Keeps the banner's indicator dots in step with the pager: when a page is selected, the dot at
 * that index gets dc3 and every other dot gets dc2, so with three dots and selection 1 only
 * dots[1] is highlighted.
 */
package com.selneria.yuikemall.appx.fragment;

import android.support.v4.view.ViewPager;

import com.selneria.yuikemall.R;
import com.selneria.yuikemall.control.YkImageView;

class IndicatorPageListener implements ViewPager.OnPageChangeListener
{
	private final HomeFeedAdapter outer;
	private final YkImageView[] dots;

	IndicatorPageListener(HomeFeedAdapter outer, YkImageView[] dots)
	{
		this.outer = outer;
		this.dots = dots;
	}

	@Override
	public void onPageSelected(int selection)
	{
		for (int j = 0; j < dots.length; j++)
		{
			dots[j].setImageResourceSameCheck(j != selection ? R.drawable.dc2 : R.drawable.dc3);
		}
	}

	@Override
	public void onPageScrolled(int i, float f, int j)
	{

	}

	@Override
	public void onPageScrollStateChanged(int i)
	{

	}
}
