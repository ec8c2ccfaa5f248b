/*
 * Recycles or builds a row of icon, title with badge, subtitle and action frame, storing the
 * holder in the row's tag. Lookups walk the nesting root, row, infoGroup, so each step depends on
 * the one before.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

/**
 * Same pattern as the switch row, but with a subtitle text in place of a toggle.
 */
public final class SubtitleItemHolder {
	public YkFrameLayout root;
	public YkRelativeLayout row;
	public YkImageView icon;
	public YkRelativeLayout infoGroup;
	public YkImageView badge;
	public YkTextView title;
	public YkTextView subtitle;
	public YkFrameLayout actionFrame;


	/**
	 * A non-null v is returned untouched; callers read the holder back with getTag.
	 */
	public static final View inflate(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			// The row comes from R.layout.text_item and is not attached to root.
			v = inflater.inflate(R.layout.text_item, root, false);
			SubtitleItemHolder holder = new SubtitleItemHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	public void bindViews(View v) {
		// View.findViewById also checks the view itself, so this works whether R.id.root is on v
		// or on a child.
		root = (YkFrameLayout)v.findViewById(R.id.root);

		row = (YkRelativeLayout)root.findViewById(R.id.row);

		// From here on each lookup is scoped to row or infoGroup; if either is missing, the next
		// lookup throws NullPointerException.
		icon = (YkImageView)row.findViewById(R.id.icon);

		infoGroup = (YkRelativeLayout)row.findViewById(R.id.info_group);

		badge = (YkImageView)infoGroup.findViewById(R.id.badge);

		title = (YkTextView)infoGroup.findViewById(R.id.item_title);

		// Looked up under row rather than infoGroup, so the subtitle may sit anywhere in the row.
		subtitle = (YkTextView)row.findViewById(R.id.subtitle);

		// The action frame is an empty container the caller can fill per row.
		actionFrame = (YkFrameLayout)row.findViewById(R.id.action_frame);

	}
	
}
