/*
 * Hosts the 9.9 channel as a tabbed pager with one shared sort bar. The sort buttons go through
 * the base class's onSortClicked. The chosen order is kept in sortOrder, and setSortOrder pushes
 * it to the visible NinenineFragment. Each page is given the order again when it is selected. When
 * the fragment is shown again, the tab list is reloaded and the pager and indicator are refreshed.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selneria.yuikemall.R;
import com.selneria.yuikemall.SortOrder;

/**
 * 9块9频道：每个分类一页（ProductTabAdapter 建的 NinenineFragment），排序按钮对当前页生效。
 */
public class NinenineTabFragment extends BaseViewPagerzFragment implements View.OnClickListener {

	/**
	 * Kept here rather than per page, so every page shows the same order.
	 */
	private SortOrder sortOrder = SortOrder.getDefault();

	private View sortDefault = null;
	private View sortSales = null;
	private View sortTime = null;
	private View sortPrice = null;
	private ImageView sortPriceArrow = null;

	@Override
	public CachedFragmentPagerAdapter createAdapter() {
		return new ProductTabAdapter(getChildFragmentManager(), getResources(), null, this, null);
	}

	@Override
	public View buildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = createPagerView(inflater, container, savedInstanceState, R.layout.fragment_ninenine_tabs);
		sortDefault = view.findViewById(R.id.sort_default);
		sortSales = view.findViewById(R.id.sort_sales);
		sortTime = view.findViewById(R.id.sort_time);
		sortPrice = view.findViewById(R.id.sort_price);
		sortPriceArrow = (ImageView) view.findViewById(R.id.sort_price_arrow);
		setClickListeners(sortDefault, sortSales, sortTime, sortPrice, this);
		// Draws the buttons for the stored order, so a rebuilt view keeps the order chosen last.
		updateSortState(sortOrder, sortDefault, sortSales, sortTime, sortPrice, sortPriceArrow);
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// 分类列表在启动时更新，显示时取存下的最新一份
		if (!hidden && pagerAdapter != null) {
			((ProductTabAdapter) pagerAdapter).reloadTabs();
			// Both the pager and the indicator are notified, so the tabs and the pages stay in
			// step after the reload.
			pagerAdapter.notifyDataSetChanged();
			tabIndicator.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		onSortClicked(v, sortDefault, sortSales, sortTime, sortPrice, sortPriceArrow);
	}

	@Override
	public SortOrder getSortOrder() {
		return sortOrder;
	}

	@Override
	public void setSortOrder(SortOrder newValue) {
		sortOrder = newValue;
		// Only the current page is updated here; other pages take the order in onPageSelected.
		applySortOrder(viewPager.getCurrentItem());
	}

	@Override
	public void onPageSelected(int pos) {
		super.onPageSelected(pos);
		// 切换到的页也按当前排序显示
		applySortOrder(pos);
	}

	private void applySortOrder(int position) {
		// A page not yet cached returns null and is skipped.
		NinenineFragment page = (NinenineFragment) pagerAdapter.getCachedFragment(position);
		if (page != null) {
			page.setSortType(sortOrder);
		}
	}
}
