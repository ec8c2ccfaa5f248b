/*
 * Home screen pager: createAdapter backs the pager with a DiscoverPagerAdapter, while buildView
 * inflates the fragment_home layout through createPagerView and wires the hot-list entry to open
 * MyHotlistActivity. The view is returned only after that click listener is set.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.MyHotlistActivity;
import com.selneria.yuikemall.util.Navigator;

public class MyHomeFragment extends MyViewPagerFragment {
	@Override
	public CachedFragmentPagerAdapter createAdapter() {
		return new DiscoverPagerAdapter(getChildFragmentManager(), getResources(), this);
	}

	@Override
	public View buildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = createPagerView(inflater, container, savedInstanceState, R.layout.fragment_home);
		// 热门喜欢
		view.findViewById(R.id.homepage_hotlist).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.start(getSafeActivity(), MyHotlistActivity.class);
			}
		});
		return view;
	}
}
