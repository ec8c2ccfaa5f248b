/*
 * Callback for a tap on an item view at a given position.
 */
package com.selneria.yuikemall.control;

import android.view.View;

public interface ItemClickListener {
	public void onItemClick(View view, int position);
}
