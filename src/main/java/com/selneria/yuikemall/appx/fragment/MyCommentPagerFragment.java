/*
 * Comment pager that always opens on page index 0, whatever the page count, and fills its pages
 * through a MyCommentPagerAdapter.
 */
package com.selneria.yuikemall.appx.fragment;

public class MyCommentPagerFragment extends MyViewPagerFragment {
	@Override
	public int getStartIndex(int viewPagerNumbers) {
		return 0;
	}
	@Override
	public CachedFragmentPagerAdapter createAdapter() {
		return new MyCommentPagerAdapter(getChildFragmentManager(), getResources(), this);
	}
}
