/*
 * Called by FilterAdapter after a tab switch has cleared its data.
 */
package com.selneria.yuikemall.activity;

public interface FilterChangeListener {
	
	public void onFilterChanged();
	
}
