/*
 * Pager adapter whose tabs come from NineTagLoader.loadTabs(true). Each page is a NinenineFragment
 * given its tab's data and the callback. It also works as a TabIndicatorAdapter: titles are padded
 * with spaces, the tab height is fixed, the width is reported as 0, no tab or icon reports
 * selected or changed, and the indicator is always visible.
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
import com.selneria.yuikemall.model.NineTagProp;

import java.util.List;

public class ProductTabAdapter extends CachedFragmentPagerAdapter implements TabIndicatorAdapter {
	private final Resources resources;
	private final ItemActionListener2 listener;
	private final FragmentCallback callback;
	private final FavoriteChecker checker;
	
	private List<NineTagProp> tabs;
	
	public ProductTabAdapter(FragmentManager fm, Resources resources, ItemActionListener2 listener, FavoriteChecker checker, FragmentCallback callback) {
		super(fm);
		this.resources = resources;
		this.listener = listener;
		this.callback = callback;
		this.checker = checker;
		
		tabs = NineTagLoader.loadTabs(true);
	}
	
	public void reloadTabs() {
		// Only replaces the list; nothing is notified here.
		tabs = NineTagLoader.loadTabs(true);
	}
	
	@Override
	public BaseFragment createFragment(int i, String destoryedTag, int cacheCount) {
		NinenineFragment f = (NinenineFragment) Fragment.instantiate(checker.getHostActivity(), NinenineFragment.class.getName());
		NineTagProp page = tabAt(i);
		f.applyPageData(page, callback);
		
		return f;
	}
	
	public NineTagProp tabAt(int position) {
		// Throws if position is outside the current tab list.
		return tabs.get(position);
	}

	@Override
	public CharSequence getPageTitle(int i) {
		StringBuilder sb = new StringBuilder();
		// A tab titled "Shoes" is shown as " Shoes ".
		sb.append(' ');
		sb.append(tabs.get(i).getTitle());
		sb.append(' ');
		return sb.toString();
	}
	
	@Override
	public int getCount() {
		// A null tab list gives zero pages.
		return tabs == null ? 0 : tabs.size();
	}
	
	@Override
	public boolean isTabSelected(int position) {
		return false;
	}
	
	@Override
	public int getTabWidth(int position) {
		return 0;
	}
	
	@Override
	public int getTabHeight(int position) {
		// 42 is scaled by screen density, so a density of 2.0 gives 84 pixels and 1.5 gives 63.
		return Math.round(42 * AppCore.getDensity());
	}
	
	@Override
	public boolean isIndicatorVisible() {
		return true;
	}
	
	@Override
	public boolean isTabIconSelected(ImageView view, int position) {
		return false;
	}
	
	@Override
	public boolean isTabIconChanged(YkImageView icon, YkImageView detailIcon, int position) {
		return false;
	}
	
	@Override
	public void layoutTabText(YkTextView text, RelativeLayout.LayoutParams text_lp, int position) {
		
	}
}
