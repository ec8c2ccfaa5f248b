/*
 * Recycles or builds a blank row used as vertical space; the holder is kept in the row's tag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkTextView;

/**
 * Blank spacer row whose height the caller sets.
 */
public final class SpaceItemHolder {
	public YkTextView spaceView;


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View obtain(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			// Root gives layout params only; the row is not attached here.
			v = inflater.inflate(R.layout.space_item, root, false);
			SpaceItemHolder holder = new SpaceItemHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	public void bindViews(View v) {
		// The spacer is a YkTextView, so the caller sizes it through that view's layout params.
		spaceView = (YkTextView)v.findViewById(R.id.space_view);

	}
	
}
