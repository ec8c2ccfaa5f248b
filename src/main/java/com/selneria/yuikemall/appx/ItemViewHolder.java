/*
 * Shared PageKey constants that FavoriteTask, BatchFavoriteTask and ItemThumbHolder use to submit
 * and tell apart like, follow and status requests. Each add and remove pair shares its second
 * constructor argument, and batchQuery and batchQueryForced differ only in the boolean.
 */
package com.selneria.yuikemall.appx;

public class ItemViewHolder {
	
	public static final PageKey favoriteAdd = new PageKey(101, 101, false);
	public static final PageKey favoriteRemove = new PageKey(102, 101, false);
	public static final PageKey statusQuery = new PageKey(103, 102);
	public static final PageKey detailQuery = new PageKey(104, 103);
	public static final PageKey batchQuery = new PageKey(105, 104, false);
	public static final PageKey batchQueryForced = new PageKey(105, 104, true);
	public static final PageKey shareAdd = new PageKey(106, 105, false);
	public static final PageKey shareRemove = new PageKey(107, 105, false);
	public static final PageKey collectAdd = new PageKey(108, 106, false);
	
	
	public static final PageKey detailFetch = new PageKey(201, 201);

}
