/*
 * Applies a stored visibility value, such as View.GONE, to one view when run.
 */
package com.selneria.yuikemall.control;

import android.view.View;

class SetVisibilityTask implements ViewTask {
	final Waterfallv2 owner;
	private final View v;
	private final int i;
	
	public SetVisibilityTask(Waterfallv2 owner, View v, int i){
		this.owner = owner;
		this.v = v;
		this.i = i;
	}
	
	@Override
	public void run() {
		v.setVisibility(i);
	}

}
