/*
 * Pager fragment over the quality categories held by AppContext. The adapter gets the category
 * list and this fragment in both callback roles. The start page is the first selected category,
 * and page changes are forwarded to the adapter.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.TaskRunner;
import com.selneria.yuikemall.model.QualityCategory;

import java.util.ArrayList;

public class MyBoutiqueFragment extends MyViewPagerFragment implements Countable {

	public MyBoutiqueFragment(){
		super();
	}

	@Override
	public CachedFragmentPagerAdapter createAdapter() {
		ArrayList<QualityCategory> categories = AppContext.getQualityCategories();
		return new BoutiquePagerAdapter(getChildFragmentManager(), getResources(), categories, this, this);
	}
	
	@Override
	public int count() {
		// Reports the pager's current item index as the count.
		return viewPager.getCurrentItem();
	}

	@Override
	public int getStartIndex(int start) {
		{
			ArrayList<QualityCategory> categories = AppContext.getQualityCategories();
			if (categories != null) {
				for (int i = 0; i < categories.size(); i++) {
					QualityCategory category = categories.get(i);
					// getSelected returns a nullable Boolean, and null counts as unselected; for
					// example, flags [null, false, true] start at index 2.
					if (category.getSelected() != null && category.getSelected()) {
						return i;
					}
				}
			}
		}
		return start;
	}
	
	int currentPage = 0;
	@Override
	public void onPageSelected(int position) {
		
		super.onPageSelected(position);

		// A position of -1 is never stored; instead the last valid page is restored one second
		// later.
		if (position == -1)
			TaskRunner.postDelayed(new Runnable(){public void run(){
				viewPager.setCurrentItem(currentPage);
			}}, 1000);
		if (position != -1)
			currentPage = position;

		pagerAdapter.setCurrentPosition(position);
	}
}
