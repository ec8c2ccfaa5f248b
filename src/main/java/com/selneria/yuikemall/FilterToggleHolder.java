/*
 * Builds the filter_toggle row on demand and keeps its left and right tab views on a tagged holder
 * for reuse.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkTextView;

/**
 * Two-segment toggle row.
 */
public final class FilterToggleHolder {
	public YkTextView leftTab;
	public YkTextView rightTab;


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View create(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			// The row is not attached here: attachToRoot false leaves adding it to the caller,
			// while root still sets its layout params.
			v = inflater.inflate(R.layout.filter_toggle, root, false);
			FilterToggleHolder holder = new FilterToggleHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	public void bindViews(View v) {
		leftTab = (YkTextView)v.findViewById(R.id.left_tab);

		rightTab = (YkTextView)v.findViewById(R.id.right_tab);

	}
	
}
