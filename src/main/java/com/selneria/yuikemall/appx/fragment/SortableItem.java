/*
 * Base for a sort option with an enabled flag and a title. Subclasses build the list URL for a
 * sort order and cursor. Unless overridden, the default order is kSort_Default, paging is off,
 * there is no subtitle and the extra value is 0.
 */
package com.selneria.yuikemall.appx.fragment;

import com.selneria.yuikemall.SortOrder;

public abstract class SortableItem {
	public final boolean enabled;
	public final String title;
	public SortableItem(boolean enabled, String title) {
		this.enabled = enabled;
		this.title = title;
	}
	
	/** 获取默认的排序方式 */
	public SortOrder defaultOrder() { return SortOrder.kSort_Default; }
	/** 是否支持翻页 */
	public boolean isPagingEnabled() { return false; }
	public String getSubtitle() { return null; }
	
	public long getExtraValue() { return 0; }
	
	/**
	 * The cursor is passed through for options that page.
	 */
	public abstract String getUrl(SortOrder order, long cursor);
}
