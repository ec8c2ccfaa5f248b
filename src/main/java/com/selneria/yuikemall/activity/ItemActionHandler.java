/*
 * Receives FeedAdapter's action-210 icon taps and supplies user types for profile clicks.
 */
package com.selneria.yuikemall.activity;

import com.selneria.yuikemall.model.FeedItem;

interface ItemActionHandler {
	public void onItemAction(FeedItem item);
	public String getUserType(long uid);
}
