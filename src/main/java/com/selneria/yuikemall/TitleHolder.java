/*
 * Inflates the title layout when no view is passed in and caches a holder as its tag, binding the
 * title_divider view as indicator and the section_title text as titleText, both searched directly
 * in the inflated view.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.YkView;

public final class TitleHolder {
	public YkView indicator;
	public YkTextView titleText;


	public static final View inflate(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			v = inflater.inflate(R.layout.title, root, false);
			TitleHolder holder = new TitleHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	public void bindViews(View v) {
		indicator = (YkView)v.findViewById(R.id.title_divider);

		titleText = (YkTextView)v.findViewById(R.id.section_title);

	}
	
}
