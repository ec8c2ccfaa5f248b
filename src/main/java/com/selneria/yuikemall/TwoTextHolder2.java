/*
 * Inflates an item view with a container holding a title and a subtitle text, and binds both into
 * a holder set as the view's tag. A view passed in for reuse is returned unchanged.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class TwoTextHolder2 {
	
	public static final View inflate(LayoutInflater mInflater, View v, ViewGroup root){
		if (v == null) {
			// root only provides layout parameters; the view is not attached to it.
			v = mInflater.inflate(2130903258, root, false);
			TwoTextHolder2 holder = new TwoTextHolder2();
			holder.bindViews(v);
			v.setTag(holder);
		}
		return v;
	}
	
	public YkLinearLayout container;
	public YkTextView titleText;
	public YkTextView subtitleText;
	
	public void bindViews(final View convertView){
		container=(YkLinearLayout)convertView.findViewById(R.id.row_container);
		titleText=(YkTextView)container.findViewById(R.id.row_title_text);
		subtitleText=(YkTextView)container.findViewById(R.id.row_subtitle_text);
	}
	
}
