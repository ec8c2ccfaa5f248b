/*
 * Callback that gets an item's view and position through onSwitched.
 */
package com.selneria.yuikemall.control;

import android.view.View;

public interface ItemLongClickListener {
	public void onSwitched(View view, int position);
}
