/*
 * Inflates the activity_item layout once and caches its root, thumbnail and title views in a
 * holder stored as the view's tag, so a recycled row reuses the lookups.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class ActivityItemHolder {
	public YkLinearLayout root;
	public YkImageView image;
	public YkTextView titleText;


	public static final View inflate(LayoutInflater inflater,View v,ViewGroup root)
	{
		// A non-null v is a recycled view and is returned unchanged, with no new lookups; its
		// holder is expected to be in its tag already.
		if(v == null)
		{
			v = inflater.inflate(R.layout.activity_item, root, false);
			ActivityItemHolder holder = new ActivityItemHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	public void bindViews(View v) {
		root = (YkLinearLayout)v.findViewById(R.id.root);

		image = (YkImageView)root.findViewById(R.id.thumb);

		titleText = (YkTextView)root.findViewById(R.id.title);

	}
	
}
