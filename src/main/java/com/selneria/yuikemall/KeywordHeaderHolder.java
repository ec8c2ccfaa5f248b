/*
 * Inflates the keyword_header layout for a new row and caches its frame root, title text and
 * action frame in a holder stored as the view's tag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class KeywordHeaderHolder {
	public YkFrameLayout root;
	public YkTextView title;
	public YkFrameLayout actionFrame;


	public static final View inflate(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			v = inflater.inflate(R.layout.keyword_header, root, false);
			KeywordHeaderHolder holder = new KeywordHeaderHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	public void bindViews(View v) {
		root = (YkFrameLayout)v.findViewById(R.id.root);

		// The title field is bound to the view whose id is label.
		title = (YkTextView)root.findViewById(R.id.label);

		actionFrame = (YkFrameLayout)root.findViewById(R.id.action_frame);

	}
	
}
