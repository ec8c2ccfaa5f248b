/*
 * Identifies a page load for ImageLoaderBase.startTask. pageIndex picks the task slot, pageSize
 * picks the shared lock, and flag decides whether an earlier task in that slot is cancelled.
 */
package com.selneria.yuikemall.appx;

public class PageKey {
	public final int pageIndex;
	/** The same value as pageIndex, under the name some callers read. */
	public final int id;
	final int pageSize;
	/**
	 * Always false; no constructor changes it.
	 */
	public final boolean valid = false;
	final boolean flag;

	/**
	 * Sets flag true, so starting this key cancels the page's running task.
	 */
	public PageKey(int pageNew, int pageSize){
		this.pageIndex = pageNew;
		this.id = pageNew;
		this.pageSize = pageSize;
		this.flag = true;
	}
	
	public PageKey(int pageNew, int pageSize, boolean flag){
		this.pageIndex = pageNew;
		this.id = pageNew;
		this.pageSize = pageSize;
		this.flag = flag;
	}
	
	@Override
	public String toString() {
		// Example: new PageKey(2, 20) prints "2,20,true".
		return pageIndex+","+pageSize+","+flag;
	}
	
}
