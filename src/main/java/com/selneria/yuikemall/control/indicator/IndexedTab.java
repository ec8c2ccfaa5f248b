/*
 * Lets the shared tab click listener turn a clicked view back into a page position.
 */
package com.selneria.yuikemall.control.indicator;

/**
 * A tab view of TabPageIndicator that knows the page it stands for.
 */
interface IndexedTab {
	public int getTabIndex();
}
