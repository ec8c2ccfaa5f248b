/*
 * Inflates an item view with a text nested two layouts deep and an icon, and keeps references to
 * them in a holder stored as the view's tag. Views passed in for reuse skip this.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkFrameLayout;
import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class ItemWithTextHolder {
	
	public static final View inflate(LayoutInflater mInflater, View v, ViewGroup root){
		if (v == null) {
			v = mInflater.inflate(2130903261, root, false);
			ItemWithTextHolder holder = new ItemWithTextHolder();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	public YkFrameLayout root;
	public YkLinearLayout innerLayout;
	public YkLinearLayout textLayout;
	public YkTextView text;
	public YkImageView icon;
	
	public void bindViews(final View convertView){
		root=(YkFrameLayout)convertView.findViewById(R.id.root);
		innerLayout=(YkLinearLayout)root.findViewById(R.id.innerLayout);
		textLayout=(YkLinearLayout)innerLayout.findViewById(R.id.textLayout);
		text=(YkTextView)textLayout.findViewById(R.id.text);
		// The icon is searched from root rather than innerLayout, so it can sit outside the inner
		// layout. The text lookup, by contrast, needs innerLayout and textLayout to be found
		// first.
		icon=(YkImageView)root.findViewById(R.id.icon);
	}
	
}
