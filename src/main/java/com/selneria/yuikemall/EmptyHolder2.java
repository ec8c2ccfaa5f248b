/*
 * Inflates the empty2 layout when no view is recycled and caches its single text view, the one
 * with id hint_text, as actionButton in a holder kept as the view's tag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkTextView;

public final class EmptyHolder2 {
	public YkTextView actionButton;


	public static final View inflate(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			v = inflater.inflate(R.layout.empty2, root, false);
			EmptyHolder2 holder = new EmptyHolder2();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	public void bindViews(View v) {
		actionButton = (YkTextView)v.findViewById(R.id.hint_text);

	}
	
}
