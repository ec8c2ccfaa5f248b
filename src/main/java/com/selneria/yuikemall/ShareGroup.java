/*
 * Recycles or builds the button row and keeps a ShareGroup in its tag for reuse.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkTextView;

/**
 * Result and action button row.
 */
public final class ShareGroup {
	public YkTextView actionButton;


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View inflate(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			// Inflated against root but not attached; the caller places the returned row.
			v = inflater.inflate(R.layout.share_group, root, false);
			ShareGroup holder = new ShareGroup();
			holder.bindViews(v);
			// The tag holds the holder, so a recycled row skips the lookup.
			v.setTag(holder);
		}
		return v;
	}
	
	public void bindViews(View v) {
		actionButton = (YkTextView)v.findViewById(R.id.action_button);

	}
	
}
