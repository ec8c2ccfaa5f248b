/*
 * TabHost content factory that gives every tab the same kind of empty placeholder view.
 */
package com.selneria.yuikemall.appx.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Tab content of the main TabHost: an empty view, since FragmentTabManager shows the fragments
 * in its own container.
 */
class TabContentProvider implements TabHost.TabContentFactory {
	private final Context context;

	TabContentProvider(Context context) {
		this.context = context;
	}

	@Override
	public View createTabContent(String tag) {
		View v = new View(context);
		// Zero minimum size, so the placeholder takes no room of its own.
		v.setMinimumWidth(0);
		v.setMinimumHeight(0);
		return v;
	}
}
