/*
 * Builds the activity-category pager's adapter from AppContext.getActivityCategories() and picks
 * the page to open first.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.yuikemall.model.ActivityCategory;

import java.util.ArrayList;

public class ActivitylistPagerFragment extends MyViewPagerFragment {
    @Override
    public CachedFragmentPagerAdapter createAdapter() {
        return new ActivityPagerAdapter(getChildFragmentManager(), AppContext.getActivityCategories(), this);
    }

    @Override
    public int getStartIndex(int suggested) {
        ArrayList<ActivityCategory> cat = AppContext.getActivityCategories();
        if(cat != null){
            for(int i = 0; i < cat.size(); i++){
                ActivityCategory category = cat.get(i);
                // getSelected is boxed, so null counts as unselected; the first selected wins,
                // e.g. [false, true, true] gives 1, and none selected returns suggested.
                if(category.getSelected() != null && category.getSelected()){
                    return i;
                }
            }
        }

        return suggested;
    }
}
