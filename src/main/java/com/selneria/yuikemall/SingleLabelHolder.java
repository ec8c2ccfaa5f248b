/*
 * Inflates or recycles an item containing one text label and keeps it in a holder stored as the
 * view's tag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class SingleLabelHolder {
	public TextView label;
	
	/**
	 * 获取视图
	 * @param inflater
	 * @param convertView
	 * @param parent
	 * @return
	 */
	public static final View getView(LayoutInflater inflater, View convertView, ViewGroup parent){
		View view = convertView;
		// Only a missing convertView is inflated and bound; a reused one keeps its holder.
		if (view == null){
			view = inflater.inflate(R.layout.single_label, parent, false);
			SingleLabelHolder holder = new SingleLabelHolder();
		    holder.bindViews(view);
			view.setTag(holder);
		}
		return view;
	}
	
	/**
	 * 绑定视图到成员view元素变量
	 * @param view
	 */
	public void bindViews(View view){
	    this.label = (TextView)view.findViewById(R.id.label);
	}
}
