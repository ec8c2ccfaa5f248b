/*
 * A list scroll listener with an extra callback for a scrolled view.
 */
package com.selneria.yuikemall.control;

import android.view.View;
import android.widget.AbsListView;

public interface ViewScrollListener extends AbsListView.OnScrollListener {
	public void onViewScrolled(View view);
}
