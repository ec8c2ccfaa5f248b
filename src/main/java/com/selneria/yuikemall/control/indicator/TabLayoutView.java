/*
 * A RelativeLayout tab built with a given style attribute, which reports the tab index assigned to
 * it.
 */
package com.selneria.yuikemall.control.indicator;

import android.content.Context;
import android.widget.RelativeLayout;

class TabLayoutView extends RelativeLayout implements IndexedTab {
	int tabIndex;
	
	public TabLayoutView(final Context context, final int styleAttr) {
		super(context, null, styleAttr);
	}

	@Override
	public int getTabIndex() {
		return tabIndex;
	}
}
