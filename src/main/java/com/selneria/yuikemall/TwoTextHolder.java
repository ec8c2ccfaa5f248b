/*
 * Inflates an item with a title and a subtitle text view and stores a holder for both as the
 * view's tag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkTextView;

/**
 * 双TextView的holder
 * */
public final class TwoTextHolder
{
	public YkTextView title;
	public YkTextView subtitle;
	
	public static final View inflate(LayoutInflater inflater, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.ykreuse_holder_twotext, parent, false);
			
			TwoTextHolder holder = new TwoTextHolder();
			holder.bindViews(convertView);
			convertView.setTag(holder);
		}
		return convertView;
	}
	/**
	 * Both views are found directly under the item view; title uses the same text id as the
	 * single-text item.
	 */
	public void bindViews(View convertView)
	{
		title = (YkTextView) convertView.findViewById(R.id.ykreuse_text);
		subtitle = (YkTextView) convertView.findViewById(R.id.ykreuse_subtitle);
	}
}
