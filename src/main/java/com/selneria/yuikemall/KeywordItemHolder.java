/*
 * Inflates the keyword_item layout when no view is passed in, binds its icon, label and delete
 * icon under the relative-layout root, and stores the holder as the view's tag, so later calls
 * with that view skip both steps.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class KeywordItemHolder {
	public YkRelativeLayout root;
	public YkImageView icon;
	public YkTextView label;
	public YkImageView deleteIcon;


	public static final View inflate(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			v = inflater.inflate(R.layout.keyword_item, root, false);
			KeywordItemHolder holder = new KeywordItemHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	public void bindViews(View v) {
		root = (YkRelativeLayout)v.findViewById(R.id.root);

		// icon is bound to the view whose id is badge.
		icon = (YkImageView)root.findViewById(R.id.badge);

		label = (YkTextView)root.findViewById(R.id.label);

		deleteIcon = (YkImageView)root.findViewById(R.id.delete_icon);

	}
	
}
