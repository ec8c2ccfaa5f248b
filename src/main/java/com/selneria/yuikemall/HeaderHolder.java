/*
 * Inflates recmd_app_header when no view is supplied and caches its three tabs, tab0 to tab2, on a
 * holder stored in the view's tag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkTextView;

/**
 * Three-tab header of the recommended-apps list.
 */
public final class HeaderHolder {
	public YkTextView tab0;
	public YkTextView tab1;
	public YkTextView tab2;


	/**
	 * Inflates and tags a holder only when v is null; otherwise v is returned as given.
	 */
	public static final View inflate(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			v = inflater.inflate(R.layout.recmd_app_header, root, false);
			HeaderHolder holder = new HeaderHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	/**
	 * Called once per inflation from inflate; a recycled view keeps the holder that was bound at
	 * that time.
	 */
	public void bindViews(View v) {
		tab0 = (YkTextView)v.findViewById(R.id.tab0);

		tab1 = (YkTextView)v.findViewById(R.id.tab1);

		tab2 = (YkTextView)v.findViewById(R.id.tab2);

	}
	
}
