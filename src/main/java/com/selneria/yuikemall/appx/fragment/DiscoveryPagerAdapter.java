/*
 * Provides one DiscoveryFragment page for each tag in the list from TapHistory.getTapList(true).
 * Each tab is titled with the tag title, padded with a space on both sides. The list is read at
 * construction and again on refresh, and the FragmentCallback is given to every fragment created.
 * As a tab indicator source it draws no icons, gives every tab a height of 42 dp and reports a
 * width of 0.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selneria.AppCore;
import com.selneria.yuikemall.appx.FavoriteChecker;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.indicator.TabIndicatorAdapter;
import com.selneria.yuikemall.model.DiscTagProp;

import java.util.List;

public class DiscoveryPagerAdapter extends CachedFragmentPagerAdapter implements TabIndicatorAdapter {

	private final Resources resources;
	private final ItemActionListener2 dataSource;
	private final FavoriteChecker host;
	private final FragmentCallback callback;
	
	public DiscoveryPagerAdapter(FragmentManager fm, Resources resources, ItemActionListener2 dataSource, FavoriteChecker host, FragmentCallback callback) {
		super(fm);
		this.resources = resources;
		this.dataSource = dataSource;
		this.callback = callback;
		this.host = host;
		// The list may be null, and getCount treats that as zero pages.
		this.categories = TapHistory.getTapList(true);
	}
	
	private List<DiscTagProp> categories;

	
	/**
	 * Replaces the list reference but does not notify the pager; the pager picks up the new count
	 * only once it is notified.
	 */
	public void refresh() {
		this.categories = TapHistory.getTapList(true);
	}
	
	@Override
	public BaseFragment createFragment(int position, String tag, int id) {
		// Instantiated with its no-argument construction, then configured with the tag at this
		// position and the shared callback.
		DiscoveryFragment fragment = (DiscoveryFragment) Fragment.instantiate(host.getHostActivity(), DiscoveryFragment.class.getName());
		fragment.applyConfig(getCategory(position), this.callback);
		
		return fragment;
	}

	public DiscTagProp getCategory(int position) {
		return categories.get(position);
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// The spaces on each side pad the tab label.
		return " " + categories.get(position).getTagTitle() + " ";
	}

	@Override
	public int getCount() {
		return categories == null ? 0 : categories.size();
	}

	@Override
	public int getTabWidth(int position) {
		return 0;
	}

	@Override
	public int getTabHeight(int position) {
		// 42 dp in pixels, rounded, so density 1.5 gives 63.
		return Math.round(AppCore.getDensity() * 42);
	}

	@Override
	public boolean isIndicatorVisible() {
		return true;
	}

	@Override
	public boolean isTabSelected(int position) {
		return false;
	}

	@Override
	public boolean isTabIconChanged(YkImageView mainView, YkImageView altView, int position) {
		return false;
	}

	@Override
	public boolean isTabIconSelected(ImageView iv, int position) {
		return false;
	}

	@Override
	public void layoutTabText(YkTextView text, RelativeLayout.LayoutParams lp, int position) {
	}
}
