/*
 * Holds a pull-to-refresh list and the image at emptyImage, both found inside the root frame.
 * findViews must run before the fields are used. There is no inflate helper, so the caller
 * inflates the layout.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkPullToRefreshListView;

public final class PullRefreshListViewHolder {
	public void findViews(View view)
	{
		rootFrame = (YkFrameLayout)view.findViewById(R.id.root);
		listView = (YkPullToRefreshListView)rootFrame.findViewById(R.id.listView);
		emptyImage = (YkImageView)rootFrame.findViewById(R.id.emptyImage);

	}

	public YkFrameLayout rootFrame;
	public YkPullToRefreshListView listView;
	public YkImageView emptyImage;

}
