/*
 * Two states tied to the matching android.view.View visibility ints through value.
 */
package com.selneria.yuikemall.appx.fragment;

import android.view.View;

public enum Visibility {
	VISIBLE(View.VISIBLE), GONE(View.GONE);
	
	public final int value;
	private Visibility(int value) {
		this.value = value;
	}

}
