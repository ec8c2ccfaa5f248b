/*
 * Shows a single padded TextView with a background resource; the text given to setText appears
 * only when DebugFlags.isDevelopKey() is true, otherwise the view stays blank.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selneria.yuikemall.DebugFlags;

public class EmptyFragment extends BaseFragment{

	public EmptyFragment(){
		super();
	}

	private String text = null;

	/**
	 * Returns this so the call can be chained after construction.
	 */
	public EmptyFragment setText(String text){
		this.text = text; return this;
	}

	@Override
	public void onStart(){
		super.onStart();
	}

	@Override
	public View buildView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		TextView text = new TextView(getSafeActivity());
		
		if (DebugFlags.isDevelopKey()) {
			text.setText(this.text);
		}

		text.setBackgroundResource(2130838355);
		text.setPadding(10, 5, 10, 5);

		return text;
	}
}
