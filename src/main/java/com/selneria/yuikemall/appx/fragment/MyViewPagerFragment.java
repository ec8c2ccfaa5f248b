/*
 * Base fragment hosting a pager with a tab indicator, whose pages come from a
 * CachedFragmentPagerAdapter supplied by the subclass. createPagerView inflates the layout,
 * attaches a fresh adapter and the tab indicator, and picks a start page. Visibility changes are
 * forwarded to the current adapter, and each page selection is saved under a key built from the
 * concrete class name.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.AppCore;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.control.MyViewPager;
import com.selneria.yuikemall.control.indicator.TabPageIndicator;

public abstract class MyViewPagerFragment extends BaseFragment implements OnPageChangeListener {

	protected MyViewPager viewPager = null;
	protected CachedFragmentPagerAdapter pagerAdapter = null;
	protected TabPageIndicator tabIndicator = null;

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(pagerAdapter != null) {
			pagerAdapter.dispatchHiddenChanged(hidden);
		}
	}
	
	@Override
	public void onShow() {
		super.onShow();
		if(pagerAdapter != null) {
			pagerAdapter.resumeLoading();
		}
	}

	@Override
	public void onHide() {
		super.onHide();
		if(pagerAdapter != null) {
			pagerAdapter.pauseLoading();
		}
	}

	public abstract CachedFragmentPagerAdapter createAdapter();

	/**
	 * Needs the viewPager and tabIndicator set up by createPagerView. Swaps in a new adapter and
	 * refreshes the tabs for it. An index outside 0 to count-1 leaves the current item to the
	 * pager.
	 */
	protected void initPager(int nextIndex) {
		CachedFragmentPagerAdapter pagerAdapter_ = createAdapter();
		viewPager.setAdapter(pagerAdapter_);
		this.pagerAdapter = pagerAdapter_;
		tabIndicator.notifyDataSetChanged();
		if(nextIndex >= 0 && nextIndex < pagerAdapter_.getCount()) {
			viewPager.setCurrentItem(nextIndex);
		}
	}
	
	@Override
	public View buildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createPagerView(inflater, container, savedInstanceState, R.layout.fragment_pager_framelayout);
	}
	
	public final View createPagerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int layout) {
		View ret = inflater.inflate(layout, container, false);
		
		viewPager = (MyViewPager) ret.findViewById(R.id.content_pager);
		pagerAdapter = createAdapter();
		viewPager.setAdapter(pagerAdapter);
		
		//需要预加载
		viewPager.setOffscreenPageLimit(1);
		
		tabIndicator = (TabPageIndicator) ret.findViewById(R.id.content_tab_bar);
		tabIndicator.setViewPager(viewPager);
		
		int startIdx = getStartIndex(0);
		// An out-of-range start index falls back to the first page; with 3 pages, a start index of
		// 5 or -1 becomes 0.
		if(startIdx >= pagerAdapter.getCount() || startIdx < 0) {
			startIdx = 0;
		}
		viewPager.setCurrentItem(startIdx);
		
		// Page changes reach onPageSelected through the indicator, which is attached to the pager.
		tabIndicator.setOnPageChangeListener(this);
		
		return ret;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	public int getStartIndex(final int defIndex) {
		return defIndex;
	}

	@Override
	public void onPageSelected(int pos) {
		// The key is the concrete subclass name plus a suffix, so each subclass keeps its own
		// saved index.
		AppCore.putInt(this.getClass().getName() + ".viewpager.index", pos);
	}
	
}
