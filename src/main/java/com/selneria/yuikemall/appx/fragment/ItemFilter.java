/*
 * Predicate that DataListAdapter.removeMatching applies to each data item.
 */
package com.selneria.yuikemall.appx.fragment;

public interface ItemFilter<YM> {

	boolean matches(YM item);
	
}
