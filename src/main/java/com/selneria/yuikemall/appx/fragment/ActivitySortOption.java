/*
 * Builds the product-list URL for one activity from the chosen sort order and the paging cursor,
 * using the activity's id and the shared page size UserParams.sectionCount.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.yuikemall.ActivityUrls;
import com.selneria.yuikemall.SortOrder;
import com.selneria.yuikemall.UserParams;
import com.selneria.yuikemall.model.ActivityInfo;

/**
 * A sort option for one activity's products, always created disabled. The activity must not be
 * null because its title is read at once.
 */
public class ActivitySortOption extends SortableItem {
	private ActivityInfo activity = null;
	public ActivitySortOption(ActivityInfo activity) {
		super(false, activity.getTitle());
		this.activity = activity;
	}

	/**
	 * The cursor is passed through unchanged; the caller supplies it for each page.
	 */
	@Override
	public String getUrl(SortOrder order, long cursor) {
		return ActivityUrls.activityProductsUrl(activity.getId(), cursor, UserParams.sectionCount, order);
	}
}
