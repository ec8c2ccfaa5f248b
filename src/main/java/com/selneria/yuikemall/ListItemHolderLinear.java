/*
 * View-holder for a list row with three text labels. inflate creates the row only when no recycled
 * view is given, and stores a bound holder in the view's tag, so later binds can read it with
 * getTag() instead of searching again.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class ListItemHolderLinear {
	/**
	 * A non-null view is returned unchanged. Recycled views must therefore have come from this
	 * method, so that their tag holds a ListItemHolderLinear.
	 */
	public static final View inflate(LayoutInflater inflater, View view, ViewGroup parent) {
		if(view == null) {
			// Passing parent with attachToRoot false gives the row the parent's layout params
			// without adding it. The list attaches it later.
			view = inflater.inflate(R.layout.app_center_list_linear,parent,false);
			ListItemHolderLinear holder = new ListItemHolderLinear();
			holder.bindViews(view);
			view.setTag(holder);
		}
		return view;
	}
	public void bindViews(View view){
		root = (YkLinearLayout) view.findViewById(R.id.root);
		label1=(YkTextView) root.findViewById(R.id.label1);
		label2=(YkTextView) root.findViewById(R.id.label2);
		label3=(YkTextView) root.findViewById(R.id.label3);
	}
	public YkLinearLayout root ;
	public YkTextView label1 ;
	public YkTextView label2 ;
	public YkTextView label3 ;
}
