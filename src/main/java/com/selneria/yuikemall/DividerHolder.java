/*
 * Inflates the divider row once per new view and keeps its separator and title views in a holder
 * stored as the view's tag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkTextView;
import com.selneria.yuikemall.control.YkView;

public final class DividerHolder {
	public YkView dividerView;
	public YkTextView titleText;
	
	public static final View obtainView(final LayoutInflater inflater, View view, ViewGroup root) {
		if (view == null) {
			view = inflater.inflate(R.layout.common_ml_divider_item, root, false);
			final DividerHolder oh = new DividerHolder();

			oh.bindViews(view);

			view.setTag(oh);
		}

		return view;
	}
	
	/**
	 * Both ids are looked up straight from the inflated view, with no container step, so neither
	 * lookup depends on the other.
	 */
	public void bindViews(final View viewGroup) {
		dividerView = (YkView)viewGroup.findViewById(R.id.separatorView);
		titleText = (YkTextView)viewGroup.findViewById(R.id.dividerTitleText);
	}
}
