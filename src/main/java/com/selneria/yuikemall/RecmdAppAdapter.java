/*
 * View-holder for a recommended-app cell. inflate creates app_recmd_app_cell only when there is no
 * recycled view, binds this holder and stores it in the tag. bindViews takes the title, icon and
 * logo from the cell root, and the divider, subtitle and badge from an inner container.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.YkView;

public final class RecmdAppAdapter {
	public static final View inflate(LayoutInflater inflater,View view, ViewGroup parent) {
		// A recycled view keeps its original tag, so it must have been created here.
		if(view == null) {
			view = inflater.inflate(R.layout.app_recmd_app_cell,parent,false);
			RecmdAppAdapter holder = new RecmdAppAdapter();
			holder.bindViews(view);
			view.setTag(holder);
		}
		return view;
	}
	public void bindViews(View view){
		root=(YkRelativeLayout) view.findViewById(R.id.root);
		title=(YkTextView) root.findViewById(R.id.txt_title);
		// container must be found before the next three lookups, which search only inside it.
		container=(LinearLayout) root.findViewById(R.id.container);
		// divider and badge are kept as plain View, so any widget type in the layout works for
		// them.
		divider=container.findViewById(R.id.divider);
		subtitle=(YkTextView) container.findViewById(R.id.txt_subtitle);
		badge=container.findViewById(R.id.badge);
		icon=(YkView) root.findViewById(R.id.icon_blue);
		logo=(YkImageView) root.findViewById(R.id.logo);
		
	}
	public YkRelativeLayout root ;
	public YkTextView title;
	public LinearLayout container ;
	public View divider ;
	public YkTextView subtitle ;
	public View badge ;
	public YkView icon ;
	public YkImageView logo ;
}
