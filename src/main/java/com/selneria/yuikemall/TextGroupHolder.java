/*
 * Recycles or builds a row whose LinearLayout the caller fills with any number of text views; the
 * holder stays in the row's tag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Container of a variable number of text lines on the product page.
 */
public final class TextGroupHolder {
	/**
	 * The holder binds only the container; its children are added and removed by the caller.
	 */
	public LinearLayout textContainer;


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View from(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			// Root gives layout params only; attachToRoot is false.
			v = inflater.inflate(R.layout.text_group, root, false);
			TextGroupHolder holder = new TextGroupHolder();
			holder.bindViews(v);
			// A recycled row keeps its holder, so callers get the same container back, possibly
			// with children left from earlier use.
			v.setTag(holder);
		}
		return v;
	}
	
	public void bindViews(View v) {
		textContainer = (LinearLayout)v.findViewById(R.id.text_container);

	}
	
}
