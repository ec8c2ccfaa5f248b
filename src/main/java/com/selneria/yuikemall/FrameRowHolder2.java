/*
 * Inflates a framed row and keeps its root, content container and title in a holder set as the
 * view's tag.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class FrameRowHolder2 {
	public FrameLayout rootLayout;

	public LinearLayout contentLayout;
	public TextView titleText;
	
	public static final View obtainView(final LayoutInflater inflater, View view, ViewGroup root) {
		if (view == null) {
			view = inflater.inflate(R.layout.common_ml_framerow2_item, root, false);
			final FrameRowHolder2 oh = new FrameRowHolder2();

			oh.bindViews(view);

			view.setTag(oh);
		}

		return view;
	}
	
	public void bindViews(final View viewGroup) {
		rootLayout = (FrameLayout)viewGroup.findViewById(R.id.rootLayout);

		contentLayout = (LinearLayout)rootLayout.findViewById(R.id.frameContentLayout);
		// The title is searched from rootLayout, not contentLayout, so it is found wherever it
		// sits in the row.
		titleText = (TextView)rootLayout.findViewById(R.id.frameTitleText);
	}
}
