/*
 * View-holder for a settings list cell with a single label. inflate creates app_setting_list_cell
 * only for a new row and stores the bound holder in its tag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class SettingAdapter {
	public static final View inflate(LayoutInflater inflater, View view, ViewGroup parent) {
		if(view == null) {
			view = inflater.inflate(R.layout.app_setting_list_cell,parent,false);
			SettingAdapter holder = new SettingAdapter();
			holder.bindViews(view);
			view.setTag(holder);
		}
		return view;
	}
	public void bindViews(View view){
		// This layout's root id is cell_root, not root as in the other holders.
		root = (YkLinearLayout) view.findViewById(R.id.cell_root);
		label=(YkTextView) root.findViewById(R.id.label);
	}
	public YkLinearLayout root ;
	public YkTextView label ;
}
