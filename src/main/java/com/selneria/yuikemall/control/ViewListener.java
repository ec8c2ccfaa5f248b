package com.selneria.yuikemall.control;

import android.view.View;

public interface ViewListener {
	public void onViewClick(View v);
	public void onViewTagged(View v, String text);
}
