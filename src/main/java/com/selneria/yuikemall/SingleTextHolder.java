/*
 * Inflates a one-line text item and keeps its text view in a holder stored as the view's tag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkTextView;

/**
 * 单行文字的holder
 * */
public final class SingleTextHolder
{
	public YkTextView label;
	
	/**
	 * Inflates and tags only for a null convertView; a non-null view is returned unchanged.
	 */
	public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.ykreuse_holder_singletext, parent, false);
			
			SingleTextHolder holder = new SingleTextHolder();
			holder.bindViews(convertView);
			convertView.setTag(holder);
		}
		return convertView;
	}

	public void bindViews(View convertView)
	{
		label = (YkTextView) convertView.findViewById(R.id.ykreuse_text);
	}
}
