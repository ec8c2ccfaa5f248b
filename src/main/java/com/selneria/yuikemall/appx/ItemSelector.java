package com.selneria.yuikemall.appx;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkTextView;

/**
 * Lets a list adapter ask whether an item is selected while it fills that item's image, title and
 * price views, and report which item was picked.
 */
public interface ItemSelector<T> {

	public boolean isItemSelected(YkImageView image1, YkTextView title, YkTextView price, T t);
	public void onItemPicked(long position, T t);
}
