package com.selneria.yuikemall.control;

import android.view.View;

public interface ItemLongClickListener {
	public void onItemLongClick(View view, int position);
}
