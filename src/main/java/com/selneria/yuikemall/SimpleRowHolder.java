/*
 * Inflates a simple row layout and caches its title and arrow views in a holder set as the view's
 * tag. Both views are looked up inside the root layout.
 */
package com.selneria.yuikemall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.control.YkImageView;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class SimpleRowHolder {
	public YkRelativeLayout rootLayout;

	public YkTextView titleText;
	public YkImageView arrowImage;
	
	/**
	 * Only a null view is inflated; otherwise the given view is returned unchanged with its
	 * earlier holder.
	 */
	public static final View obtainView(final LayoutInflater inflater, View view, ViewGroup root) {
		if (view == null) {
			view = inflater.inflate(R.layout.common_ml_simplerow_item, root, false);
			final SimpleRowHolder oh = new SimpleRowHolder();

			oh.bindViews(view);

			view.setTag(oh);
		}

		return view;
	}

	public void bindViews(final View viewGroup) {
		rootLayout = (YkRelativeLayout)viewGroup.findViewById(R.id.rootLayout);

		titleText = (YkTextView)rootLayout.findViewById(R.id.rowTitleText);
		arrowImage = (YkImageView)rootLayout.findViewById(R.id.rowArrowImage);
	}
}
