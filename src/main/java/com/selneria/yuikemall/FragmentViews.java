/*
 * Binds a waterfall screen's views from a layout the caller has already inflated: the scroll view
 * is found first, and the header, waterfall and footer are then searched inside it, so scrollView
 * must exist before the other three lookups can run.
 */
package com.selneria.yuikemall;

import android.view.View;

import com.selneria.yuikemall.control.WaterfallScrollView;
import com.selneria.yuikemall.control.Waterfallv2;
import com.selneria.yuikemall.control.YkListViewFooter;
import com.selneria.yuikemall.control.YkListViewHeader;

public final class FragmentViews {
	public WaterfallScrollView scrollView;
	public YkListViewHeader header;
	public Waterfallv2 waterfall;
	public YkListViewFooter footer;


	public void bindViews(View v) {
		scrollView = (WaterfallScrollView)v.findViewById(R.id.scrollView);

		header = (YkListViewHeader)scrollView.findViewById(R.id.header);

		waterfall = (Waterfallv2)scrollView.findViewById(R.id.waterfall);

		footer = (YkListViewFooter)scrollView.findViewById(R.id.footer);

	}
	
}
