/*
 * Recycles or builds the name and value row of the product page; from inflates once and stores a
 * PropHolder in the row's tag for later reuse.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkTextView;

/**
 * Property name and value row of the product page.
 */
public final class PropHolder {
	public YkTextView nameText;
	public YkTextView valueText;


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View from(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			// Passing root with attachToRoot false gives the row layout params from root without
			// adding it to root.
			v = inflater.inflate(R.layout.prop, root, false);
			PropHolder holder = new PropHolder();
			holder.bindViews(v);
			// Callers get the holder back by casting getTag(), so the two lookups run only once
			// per inflated row.
			v.setTag(holder);
		}
		return v;
	}
	
	public void bindViews(View v) {
		nameText = (YkTextView)v.findViewById(R.id.name_text);

		valueText = (YkTextView)v.findViewById(R.id.value_text);

	}
	
}
