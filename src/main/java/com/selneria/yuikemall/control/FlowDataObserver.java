/*
 * Keeps a YkViewFlow in step with its adapter. After a data change it stores the index of the
 * adapter item that equals the view at currentBufferIndex as currentAdapterIndex, then reloads the
 * views; if nothing matches, the old index stays.
 */
package com.selneria.yuikemall.control;

import android.database.DataSetObserver;
import android.view.View;

class FlowDataObserver extends DataSetObserver {
	final YkViewFlow p;

	FlowDataObserver(YkViewFlow p) {
		this.p = p;
	}
	
	public void onChanged() {
		View currentView = p.getChildAt(p.currentBufferIndex);
		if (currentView != null) {
			for (int i = 0; i < p.adapter.getCount(); i++) {
				if (currentView.equals(p.adapter.getItem(i))) {
					p.currentAdapterIndex = i;
					break;
				}
			}
		}
		p.reloadViews();
	}

	public void onInvalidated() {
	}
}
