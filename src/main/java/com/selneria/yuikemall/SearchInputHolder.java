/*
 * Inflates the search_input layout when no recycled view is given and caches its edit text and
 * four divider views, all searched directly under the frame root, in a holder kept as the view's
 * tag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkEditText;
import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkView;

public final class SearchInputHolder {
	public YkFrameLayout root;
	public YkEditText input;
	public YkView divider1;
	public YkView divider2;
	public YkView divider3;
	public YkView divider4;


	/**
	 * Calling with a non-null v returns it untouched, so the holder in its tag is reused and no
	 * lookup runs again.
	 */
	public static final View inflate(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			v = inflater.inflate(R.layout.search_input, root, false);
			SearchInputHolder holder = new SearchInputHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	public void bindViews(View v) {
		root = (YkFrameLayout)v.findViewById(R.id.root);

		input = (YkEditText)root.findViewById(R.id.input);

		divider1 = (YkView)root.findViewById(R.id.divider_1);

		divider2 = (YkView)root.findViewById(R.id.divider_2);

		divider3 = (YkView)root.findViewById(R.id.divider_3);

		divider4 = (YkView)root.findViewById(R.id.divider_4);

	}
	
}
