package com.selneria.yuikemall.appx.fragment;

public class MyHomeFragment extends MyViewPagerFragment {
	@Override
	public CachedFragmentPagerAdapter createAdapter() {
		return new DiscoverPagerAdapter(getChildFragmentManager(), getResources(), this);
	}
}
