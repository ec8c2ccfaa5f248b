/*
 * Detaches one child from its parent when run; removeViewInLayout skips the layout request a plain
 * removeView would make.
 */
package com.selneria.yuikemall.control;

import android.view.View;
import android.view.ViewGroup;

class RemoveViewTask implements ViewTask  {
	final Waterfallv2 owner;
	private final View v;
	private final ViewGroup vp;
	
	public RemoveViewTask(Waterfallv2 owner, ViewGroup parent, View child){
		this.owner = owner;
		this.vp = parent;
		this.v = child;
	}
	
	@Override
	public void run() {
		vp.removeViewInLayout(v);
	}

}
