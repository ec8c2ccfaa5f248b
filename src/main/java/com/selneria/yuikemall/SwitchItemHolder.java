/*
 * Inflates the switch_item layout for a new row and keeps a holder as the view's tag. bindViews
 * goes from the frame root into the row, and from the row into the icon, the info group, the
 * toggle and the action frame; the badge and title are searched only inside the info group.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kyleduo.switchbutton.SwitchButton;
import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class SwitchItemHolder {
	public YkFrameLayout root;
	public YkRelativeLayout row;
	public YkImageView icon;
	public YkRelativeLayout infoGroup;
	public YkImageView badge;
	public YkTextView title;
	/**
	 * toggle is a SwitchButton from the com.kyleduo.switchbutton library, not a Yk control, so the
	 * layout element must be that class for the cast to pass.
	 */
	public SwitchButton toggle;
	public YkFrameLayout actionFrame;


	public static final View inflate(LayoutInflater inflater,View v,ViewGroup root)
	{
		if(v == null)
		{
			v = inflater.inflate(R.layout.switch_item, root, false);
			SwitchItemHolder holder = new SwitchItemHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	public void bindViews(View v) {
		root = (YkFrameLayout)v.findViewById(R.id.root);

		row = (YkRelativeLayout)root.findViewById(R.id.row);

		icon = (YkImageView)row.findViewById(R.id.icon);

		infoGroup = (YkRelativeLayout)row.findViewById(R.id.info_group);

		badge = (YkImageView)infoGroup.findViewById(R.id.badge);

		title = (YkTextView)infoGroup.findViewById(R.id.item_title);

		toggle = (SwitchButton)row.findViewById(R.id.toggle);

		actionFrame = (YkFrameLayout)row.findViewById(R.id.action_frame);

	}
	
}
